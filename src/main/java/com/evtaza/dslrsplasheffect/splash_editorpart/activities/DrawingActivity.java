/*
 * Runs the splash-brush drawing screen. It takes the bitmap left in
 * EditingActivity.originalBitmap, shows it inside a frame sized to
 * NewGlobalConstants.finalBitmapWidth by finalBitmapHeight, and lays two tools over it. The magic
 * tool reacts to a tap on grid items 0 to 7: it first bakes the old DrawView's strokes into
 * magic_image, then swaps in a fresh DrawView and publishes newly rotated brush bitmaps through
 * static fields. The pen tool drives one DrawingView from four horizontal pickers for style,
 * color, size and eraser size. One onClick switches footer tabs, panels and clears, and Next
 * renders the frame back into EditingActivity.originalBitmap before closing, after requesting an
 * interstitial that shows later from its load callback.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evtaza.dslrsplasheffect.Advertisement;
import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.BrushColorAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.BrushSizeAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.BrushStyleAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.DrawingView;
import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.EraserSizeAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.MagicClass.DrawView;
import com.evtaza.dslrsplasheffect.splash_editorpart.MagicClass.MagicAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.HorizontalListView;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import java.util.ArrayList;
import java.util.Random;

/**
 * Registers itself as the click listener for every view it passes to setOnClickListener. Tab,
 * panel, clear and navigation clicks therefore all route through onClick by view id, while the
 * grid and picker items use their own item listeners.
 */
public class DrawingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds a rotation value shared across magic grid taps. It is reassigned from randInt(0, 12),
     * used as an index into nikita, and also passed straight to matrix.postRotate as degrees, so
     * it lies in 0 to 12 whenever it is set here.
     */
    public static int x;
    /**
     * One Matrix shared by all brush images. It is only post-rotated here and never reset, so each
     * grid tap adds its rotations to all earlier ones. Being static, it keeps that total across
     * instances of this activity for the life of the process.
     */
    public static Matrix matrix = new Matrix();
    /**
     * The grid tap handler declares a local Random that is also named r, and inside that handler
     * the local hides this field.
     */
    public static Random r = new Random();
    /**
     * Static bitmap slots. The magic grid handler writes btm, btm2, btm3, btm4 (the four br images
     * of the chosen item) and rbtm2 (a rotated copy of btm2). drawBitmap holds the incoming
     * picture, and finalEditedBitmapImage the latest render of the magic frame.
     */
    public static Bitmap btm2, rbtm2, drawBitmap, btm, btm3, btm4, finalEditedBitmapImage;
    /**
     * Each entry is passed to matrix.postRotate as degrees. The index is drawn by randInt(0, 12),
     * both ends included.
     */
    public static Integer nikita[] = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    /**
     * Set on every magic grid tap, before the if-chain that picks which brush images to load.
     */
    public static int positionofgrid;
    /**
     * Container of the magic layer, stored statically by setMagicList. getLayoutBitmap renders it
     * so that the current DrawView strokes can be flattened into magic_image.
     */
    private static FrameLayout mainFrm2;
    /**
     * Outer working frame. Next renders it into the bitmap handed back to EditingActivity.
     */
    private FrameLayout draw_fl_Main;
    private ImageView draw_iv_Original_Image;
    private ImageView draw_Back, draw_Next;

    //Footer
    private LinearLayout draw_ll_Footer;
    /**
     * Footer tab containers. Tapping either one reaches onClick, which hides both panels through
     * manageVisibilities and then opens the matching one.
     */
    private LinearLayout lll_Magic, lll_Pen;
    private ImageView ll_Magic, ll_Pen;

    // MagicBrush
    private TextView tv_Magic, tv_Pen;
    private LinearLayout ll_magic_panel;
    private ImageView clear_magic;
    /**
     * Horizontal picker of magic brushes backed by magicList. The tapped index selects which br
     * image set gets loaded.
     */
    private HorizontalListView grid_magic;
    private MagicAdapter magicAdapter;
    /**
     * Drawable ids for the eight magic brush thumbnails, filled by setArraylistForMagicBrush.
     */
    private ArrayList<Integer> magicList;
    /**
     * Shows the flattened result of earlier magic strokes. Each grid tap replaces its bitmap with
     * a fresh render of mainFrm2, and clear_magic sets it to null.
     */
    private ImageView magic_image;
    /**
     * In onCreate this gets the same bitmap reference as drawBitmap.
     */
    private Bitmap bitmap;
    /**
     * Panel slid up by the 500 ms TranslateAnimation whenever a footer tab opens.
     */
    private FrameLayout fl_ListPanel;

    // Pen Brush
    private LinearLayout ll_Brush_Panel;
    private ImageView clear_Pen;
    /**
     * Holds drawingView. The pen tab detaches and reattaches the view here, and clear_Pen swaps in
     * a new one.
     */
    private FrameLayout fl_Pen_Container;
    /**
     * Hidden at start. Any of the four brush tabs makes it visible.
     */
    private LinearLayout ll_Brush_List_Panel;

    // List View Panel
    private TextView tv_B_Style, tv_B_Color, tv_B_Size, tv_B_Eraser;
    /**
     * Only one of these four pickers is visible at a time: each brush tab case in onClick shows
     * its own picker and sets the other three to GONE.
     */
    private HorizontalListView ll_B_Style_Panel, ll_B_Color_Panel, ll_B_Size_Panel, ll_B_Eraser_Panel;

    // Brush Adapter
    private BrushStyleAdapter brushStyleAdapter;
    /**
     * Each adapter records a selected position. Its item click listener updates that position and
     * calls notifyDataSetChanged before applying the choice to drawingView.
     */
    private BrushColorAdapter brushColorAdapter;
    private BrushSizeAdapter brushSizeAdapter;
    private EraserSizeAdapter eraserSizeAdapter;

    // List For Brush
    private ArrayList<Integer> brush_Style_List;
    private ArrayList<Integer> brush_Color_List;
    /**
     * Reassigned by both the size builder and the eraser builder. Each adapter keeps whichever
     * list object existed when it was built, so brushSizeAdapter still holds the first list after
     * the eraser builder replaces the field.
     */
    private ArrayList<Integer> brush_Size_List;

    /**
     * Freehand pen layer. The picker listeners read this field on every tap, so after clear_Pen
     * replaces the instance their later choices go to the new view.
     */
    private DrawingView drawingView;
    /**
     * Current magic drawing layer. It is replaced on each tap of grid items 0 to 7 and in
     * clear_magic. bindMagicPanel creates the first one, so it is non-null before the footer tabs
     * call setIs_touch on it.
     */
    DrawView image;
    /**
     * Made non-negative on each magic grid tap, then appended to magicId by every branch except
     * the one for position 2.
     */
    private int view_id;
    /**
     * Gains one view_id per tap on grid items 0, 1 and 3 to 7. This class only ever adds to it.
     */
    ArrayList<Integer> magicId = new ArrayList<>();

    private Context context;
    /**
     * Created in onCreate with this activity as context. onCreate calls the helper's own
     * loadGoogleIntertitial, which is a different method from this activity's method of the same
     * name.
     */
    private Advertisement advertisement;
    /**
     * Source of the ad settings. AD_TYPE chooses the network in StartInterstitialAd, and
     * ADMOB_INTERSTITIAL supplies the Google unit id.
     */
    private SharedPreference sharedPreference;
    /**
     * Each Next tap creates a new ad object in one of these two fields, replacing the previous
     * reference.
     */
    private InterstitialAd fbFullAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before setContentView, and setContentView runs before bindView.
        // Every findViewById in the binders searches this layout and would return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        sharedPreference = new SharedPreference(this);
        context = this;
        advertisement = new Advertisement(context);
        // Calls the helper class's Google loader, not the method of the same name in this
        // activity.
        advertisement.loadGoogleIntertitial();
        // EditingActivity must set this static field before this activity starts, because the
        // value goes straight into draw_iv_Original_Image and into bitmap.
        drawBitmap = EditingActivity.originalBitmap;
        bitmap = drawBitmap;
        bindView();
    }

    private void bindView() {
        // Binds the top bar first, then the sized main frame and the photo, then the footer, which
        // in turn binds both tool panels.
        bindTop();

        draw_fl_Main = findViewById(R.id.draw_fl_Main);
        // Fixes the working frame to the final bitmap size and centres it. Once layout is done,
        // the bitmap captured on Next takes its width and height from these values.
        draw_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.finalBitmapWidth,
                NewGlobalConstants.finalBitmapHeight, Gravity.CENTER));

        draw_iv_Original_Image = findViewById(R.id.draw_iv_Original_Image);
        draw_iv_Original_Image.setImageBitmap(drawBitmap);
        fl_ListPanel = findViewById(R.id.fl_ListPanel);

        bindFooter();
    }

    // Shows an interstitial from the configured ad network
    private void StartInterstitialAd() {
        // AD_TYPE is stored as a string and parsed here; Integer.parseInt throws
        // NumberFormatException if it is null or not numeric. Exactly 0 picks Google, and any
        // other number picks Facebook.
        int ad_type = Integer.parseInt(sharedPreference.getString(AppConstants.AD_TYPE));
        if (ad_type == 0) {
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    // Start Google Interstitial Ads
    public void loadGoogleIntertitial() {
        // Builds a new Google interstitial on each call and starts loading it. The show happens
        // later in onAdLoaded, not within this call.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(sharedPreference.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it finishes loading. The other callbacks are empty, so a
                // failed load just leaves no ad on screen.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    private void loadFbFullAd() {
        // The Facebook placement id comes from AppConstants, while the Google path reads its unit
        // id from SharedPreference.
        fbFullAd = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
        fbFullAd.loadAd();
        fbFullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows as soon as the ad is loaded. onError and the other events do nothing, so a
                // failed load shows nothing.
                fbFullAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void bindTop() {
        // Both top buttons share onClick: Back only finishes, while Next saves the rendered frame
        // before finishing.
        draw_Back = findViewById(R.id.draw_Back);
        draw_Back.setOnClickListener(this);

        draw_Next = findViewById(R.id.draw_Next);
        draw_Next.setOnClickListener(this);
    }

    private void bindFooter() {
        draw_ll_Footer = findViewById(R.id.draw_ll_Footer);

        // The outer tab containers take the clicks. The icons and labels found below are kept only
        // so onClick can recolour them.
        lll_Magic = findViewById(R.id.lll_Magic);
        lll_Magic.setOnClickListener(this);
        lll_Pen = findViewById(R.id.lll_Pen);
        lll_Pen.setOnClickListener(this);

        ll_Magic = findViewById(R.id.ll_Magic);
        ll_Pen = findViewById(R.id.ll_Pen);
        tv_Magic = findViewById(R.id.tv_Magic);
        tv_Pen = findViewById(R.id.tv_Pen);

        // Binding the magic panel creates the first DrawView, which onClick needs before any tab
        // is tapped.
        bindMagicPanel();
        bindBrushPanel();
    }


    private void bindMagicPanel() {
        // This initial layer is not added to mainFrm2 here. A DrawView joins the frame only when a
        // grid item is tapped.
        image = new DrawView(this);
        ll_magic_panel = findViewById(R.id.ll_magic_panel);
        grid_magic = findViewById(R.id.grid_magic);
        clear_magic = findViewById(R.id.clear_magic);
        clear_magic.setOnClickListener(this);
        setMagicList();
    }

    private void setMagicList() {
        // mainFrm2 and magic_image are looked up before the grid listener is set, since every
        // branch renders and edits them.
        mainFrm2 = findViewById(R.id.fl_Magic_Brush_Container);
        magic_image = findViewById(R.id.magic_image);

        // The list is filled before the adapter is built on it.
        setArraylistForMagicBrush();
        magicAdapter = new MagicAdapter(this, magicList);
        grid_magic.setAdapter(magicAdapter);
        grid_magic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Marks the tapped item and refreshes the grid before any drawing state changes.
                magicAdapter.setSelectedPotion(position);
                magicAdapter.notifyDataSetChanged();
                positionofgrid = position;
                // Resets both DrawView static flags for the new layer. Each branch also sets
                // pointflag to 0 again.
                DrawView.friendflag = 0;
                DrawView.pointflag = 0;
                Random r = new Random();
                // for generate Id of image view
                view_id = r.nextInt();
                // Negates a negative id, because v - 2v equals -v: for example -7 becomes -7 + 14
                // = 7.
                if (view_id < 0) {
                    view_id = view_id - view_id * 2;
                }
                // Positions 0 to 7 match the eight magicList entries, and each loads the matching
                // br1 to br8 drawables. Any other position only updates the selection, the flags
                // and positionofgrid.
                if (positionofgrid == 0) {
                    DrawView.pointflag = 0;
                    // Records the id, then renders the magic frame, including the old DrawView's
                    // strokes, into magic_image before that view is removed. Removing the view
                    // first would drop those strokes from the snapshot.
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    // Adds the x degrees left from the previous tap before the new images are
                    // built.
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    // Loads the four images for this brush and scales them to fixed squares of 70,
                    // 45, 60 and 40 pixels.
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br1_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br1_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    // btm is rotated by the matrix as it stands now, before this tap's random
                    // angles are added.
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    // Picks a fresh index from 0 to 12. For example, x = 3 reads nikita[3] = 90,
                    // so the matrix gains 180 + 90 = 270 degrees before rbtm2 and btm3 are made.
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    // rbtm2 gets the rotated copy while btm2 keeps the unrotated scaled image;
                    // btm3 is overwritten by its rotated form.
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    // A second index adds one more table angle, used only for btm4. With k = 5,
                    // nikita[5] = 180 degrees goes on top of the 270 from the example above.
                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    // Adds x, the index itself, as degrees, and this total carries over to the
                    // next tap. Then the fresh DrawView is attached so it can draw with these
                    // images.
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 1) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br2_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br2_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 2) {
                    DrawView.pointflag = 0;
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    image = new DrawView(DrawingActivity.this);
                    // This first x is used only as degrees in the rotation before btm is created;
                    // it is replaced again before nikita is indexed.
                    x = randInt(0, 12);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br3_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br3_4);
                    matrix.postRotate(x);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);

                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 3) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br4_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br4_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 4) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br5_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br5_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 5) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br6_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br6_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 6) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br7_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br7_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                } else if (positionofgrid == 7) {
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(mainFrm2);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    mainFrm2.invalidate();
                    mainFrm2.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(DrawingActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(), R.drawable.br8_1);
                    btm2 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_2);
                    btm3 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_3);
                    btm4 = BitmapFactory.decodeResource(getResources(), R.drawable.br8_4);
                    btm = Bitmap.createScaledBitmap(btm, 70, 70, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 45, 45, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 40, 40, true);

                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(), btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int l = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(l);
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(), btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(), btm3.getHeight(), matrix, true);

                    int k = randInt(0, 12);
                    int t = nikita[k];
                    matrix.postRotate(t);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(), btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    mainFrm2.addView(image);
                }
            }
        });
    }

    private void bindBrushPanel() {
        fl_Pen_Container = findViewById(R.id.fl_Pen_Container);
        // One pen layer is created up front. It is added to fl_Pen_Container only when the pen tab
        // is tapped.
        drawingView = new DrawingView(this);

        ll_Brush_Panel = findViewById(R.id.ll_Brush_Panel);
        clear_Pen = findViewById(R.id.clear_Pen);
        clear_Pen.setOnClickListener(this);

        ll_Brush_List_Panel = findViewById(R.id.ll_Brush_List_Panel);
        // The list strip and all four pickers start hidden. A brush tab case in onClick reveals
        // the strip and one picker.
        ll_Brush_List_Panel.setVisibility(View.GONE);
        // TextView and ListView Panel
        tv_B_Style = findViewById(R.id.tv_B_Style);
        tv_B_Color = findViewById(R.id.tv_B_Color);
        tv_B_Size = findViewById(R.id.tv_B_Size);
        tv_B_Eraser = findViewById(R.id.tv_B_Eraser);
        tv_B_Style.setOnClickListener(this);
        tv_B_Color.setOnClickListener(this);
        tv_B_Size.setOnClickListener(this);
        tv_B_Eraser.setOnClickListener(this);

        // ListView Of Brushes
        ll_B_Style_Panel = findViewById(R.id.ll_B_Style_Panel);
        ll_B_Color_Panel = findViewById(R.id.ll_B_Coler_Panel);
        ll_B_Size_Panel = findViewById(R.id.ll_B_Size_Panel);
        ll_B_Eraser_Panel = findViewById(R.id.ll_B_Eraser_Panel);
        ll_B_Style_Panel.setVisibility(View.GONE);
        ll_B_Color_Panel.setVisibility(View.GONE);
        ll_B_Size_Panel.setVisibility(View.GONE);
        ll_B_Eraser_Panel.setVisibility(View.GONE);

        // The adapters are built only after their list views are found, since each of these
        // setters calls setAdapter on them.
        setBrushStyleList();
        setBrushColorList();
        setBrushSizeList();
        setBrushEraserList();
    }

    private void setBrushStyleList() {
        arrayListForBrushStyle();
        brushStyleAdapter = new BrushStyleAdapter(this, brush_Style_List);
        ll_B_Style_Panel.setAdapter(brushStyleAdapter);
        ll_B_Style_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 5 map to setStyle1 through setStyle6. Any other position changes
                // only the highlighted item.
                brushStyleAdapter.setSelectedPosition(i);
                brushStyleAdapter.notifyDataSetChanged();
                if (i == 0) {
                    drawingView.setStyle1();

                } else if (i == 1) {
                    drawingView.setStyle2();

                } else if (i == 2) {
                    drawingView.setStyle3();

                } else if (i == 3) {
                    drawingView.setStyle4();

                } else if (i == 4) {
                    drawingView.setStyle5();

                } else if (i == 5) {
                    drawingView.setStyle6();

                }
            }
        });
    }

    private void setBrushColorList() {
        arrayListForBrushColor();
        brushColorAdapter = new BrushColorAdapter(this, brush_Color_List);
        ll_B_Color_Panel.setAdapter(brushColorAdapter);
        ll_B_Color_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                brushColorAdapter.setSelectedPosition(i);
                brushColorAdapter.notifyDataSetChanged();
                // The position goes unchanged to setPaintColor. All 15 thumbnails use the same
                // drawable, so the entries differ only by index.
                drawingView.setPaintColor(i);
            }
        });
    }

    private void setBrushSizeList() {
        arrayListForBrushSize();
        brushSizeAdapter = new BrushSizeAdapter(this, brush_Size_List);
        ll_B_Size_Panel.setAdapter(brushSizeAdapter);
        ll_B_Size_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                brushSizeAdapter.setSelectedPosition(i);
                brushSizeAdapter.notifyDataSetChanged();
                // Maps the position to a stroke width: 0 to 2, 1 to 6, 2 to 10, 3 to 15, 4 to 20
                // and 5 to 25. Tapping the fourth item, index 3, sets 15.0f.
                if (i == 0) {
                    drawingView.setBrushSize(2.0f);

                } else if (i == 1) {
                    drawingView.setBrushSize(6.0f);

                } else if (i == 2) {
                    drawingView.setBrushSize(10.0f);

                } else if (i == 3) {
                    drawingView.setBrushSize(15.0f);

                } else if (i == 4) {
                    drawingView.setBrushSize(20.0f);

                } else if (i == 5) {
                    drawingView.setBrushSize(25.0f);

                }
            }
        });
    }

    private void setBrushEraserList() {
        arrayListForBrushEraser();
        // Built on the list just created by arrayListForBrushEraser, which replaced the field's
        // earlier list.
        eraserSizeAdapter = new EraserSizeAdapter(this, brush_Size_List);
        ll_B_Eraser_Panel.setAdapter(eraserSizeAdapter);
        ll_B_Eraser_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                eraserSizeAdapter.setSelectedPosition(i);
                eraserSizeAdapter.notifyDataSetChanged();
                // Uses the same width table as the brush size picker. Erasing itself is switched
                // on by the eraser tab in onClick, not here.
                if (i == 0) {
                    drawingView.setBrushSize(2.0f);

                } else if (i == 1) {
                    drawingView.setBrushSize(6.0f);

                } else if (i == 2) {
                    drawingView.setBrushSize(10.0f);

                } else if (i == 3) {
                    drawingView.setBrushSize(15.0f);

                } else if (i == 4) {
                    drawingView.setBrushSize(20.0f);

                } else if (i == 5) {
                    drawingView.setBrushSize(25.0f);

                }
            }
        });
    }

    private void arrayListForBrushEraser() {
        // Six thumbnails, b6 down to b1, so index 0 shows b6 and pairs with width 2.0f in the
        // listener.
        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.b6);
        brush_Size_List.add(R.drawable.b5);
        brush_Size_List.add(R.drawable.b4);
        brush_Size_List.add(R.drawable.b3);
        brush_Size_List.add(R.drawable.b2);
        brush_Size_List.add(R.drawable.b1);
    }

    // Brush Size Array List
    private void arrayListForBrushSize() {
        // Same order as the eraser list, so both pickers line up with the same width table.
        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.b6);
        brush_Size_List.add(R.drawable.b5);
        brush_Size_List.add(R.drawable.b4);
        brush_Size_List.add(R.drawable.b3);
        brush_Size_List.add(R.drawable.b2);
        brush_Size_List.add(R.drawable.b1);
    }

    // Brush Style Array List
    private void arrayListForBrushStyle() {
        // Six entries that match setStyle1 to setStyle6 by index.
        brush_Style_List = new ArrayList<>();
        brush_Style_List.add(R.drawable.bbrush1);
        brush_Style_List.add(R.drawable.bbrush2);
        brush_Style_List.add(R.drawable.bbrush3);
        brush_Style_List.add(R.drawable.bbrush4);
        brush_Style_List.add(R.drawable.bbrush5);
        brush_Style_List.add(R.drawable.bbrush6);
    }

    private void arrayListForBrushColor() {
        // Fifteen entries of one drawable. The count sets how many positions the color picker can
        // pass to setPaintColor.
        brush_Color_List = new ArrayList<>();
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
    }

    public static int randInt(int min, int max) {
// NOTE: Usually this should be a field rather than a method
// variable so that it is not re-seeded every call.
        Random rand = new Random();
// nextInt is normally exclusive of the top value,
// so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;
        // Example: randInt(0, 12) calls nextInt(13) and yields 0 to 12, while randInt(3, 5) calls
        // nextInt(3) and adds 3, yielding 3 to 5. max must be at least min, since nextInt throws
        // IllegalArgumentException on a bound of zero or less.
        return randomNum;
    }

    private void setArraylistForMagicBrush() {
        // Eight thumbnails; positions 0 to 7 are the only ones the grid handler acts on.
        magicList = new ArrayList<>();
        magicList.add(R.drawable.brush1);
        magicList.add(R.drawable.brush2);
        magicList.add(R.drawable.brush3);
        magicList.add(R.drawable.brush4);
        magicList.add(R.drawable.brush5);
        magicList.add(R.drawable.brush6);
        magicList.add(R.drawable.brush7);
        magicList.add(R.drawable.brush8);
    }

    @Override
    public void onClick(View view) {
        // Moves a view from 200 pixels below its place up to its place. Only the two footer tab
        // cases start it, running for 500 ms and keeping the end state.
        TranslateAnimation a = new TranslateAnimation(0, 0, 200, 0);
        switch (view.getId()) {
            case R.id.lll_Magic:
                // Both icons and both labels get the same colour whichever tab is chosen.
                ll_Magic.setColorFilter(getResources().getColor(R.color.white));
                ll_Pen.setColorFilter(getResources().getColor(R.color.white));
                tv_Magic.setTextColor(getResources().getColor(R.color.white));
                tv_Pen.setTextColor(getResources().getColor(R.color.white));
                // Hides both panels, turns on touch for the current DrawView, then shows the magic
                // panel.
                manageVisibilities();
                image.setIs_touch("true");
                ll_magic_panel.setVisibility(View.VISIBLE);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.lll_Pen:
                ll_Pen.setColorFilter(getResources().getColor(R.color.white));
                ll_Magic.setColorFilter(getResources().getColor(R.color.white));
                tv_Pen.setTextColor(getResources().getColor(R.color.white));
                tv_Magic.setTextColor(getResources().getColor(R.color.white));
                // Turns off touch on the magic DrawView before the brush panel is shown.
                image.setIs_touch("false");
                manageVisibilities();
                ll_Brush_Panel.setVisibility(View.VISIBLE);
                // Removing before adding keeps drawingView attached exactly once. addView throws
                // IllegalStateException for a view that already has a parent, so a second tap on
                // this tab would otherwise fail.
                fl_Pen_Container.removeView(drawingView);
                fl_Pen_Container.addView(drawingView);
                a.setDuration(500);
                a.setFillAfter(true);
                fl_ListPanel.startAnimation(a);
                break;
            case R.id.clear_magic:
                // Drops the magic layer and the flattened snapshot, then makes a new DrawView that
                // is not attached here. The next grid tap removes it and adds its own.
                image.setIs_touch("false");
                mainFrm2.removeView(image);
                DrawView.pointflag = 0;
                magic_image.setImageBitmap(null);
                mainFrm2.invalidate();
                mainFrm2.removeView(image);
                System.gc();
                image = new DrawView(DrawingActivity.this);
                break;
            case R.id.clear_Pen:
                // Replaces the pen layer with a blank one. Style, colour, size and erase settings
                // applied earlier belonged to the old instance.
                fl_Pen_Container.removeView(drawingView);
                drawingView = new DrawingView(this);
                fl_Pen_Container.addView(drawingView);
                break;
            case R.id.tv_B_Style:
                // Each brush tab shows the strip, turns erasing off and shows only its own picker.
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);
                tv_B_Style.setTextColor(getResources().getColor(R.color.white));
                tv_B_Color.setTextColor(getResources().getColor(R.color.white));
                tv_B_Size.setTextColor(getResources().getColor(R.color.white));
                tv_B_Eraser.setTextColor(getResources().getColor(R.color.white));
                drawingView.setErase(false);
                ll_B_Style_Panel.setVisibility(View.VISIBLE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Color:
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);
                tv_B_Style.setTextColor(getResources().getColor(R.color.white));
                tv_B_Color.setTextColor(getResources().getColor(R.color.white));
                tv_B_Size.setTextColor(getResources().getColor(R.color.white));
                tv_B_Eraser.setTextColor(getResources().getColor(R.color.white));
                drawingView.setErase(false);
                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.VISIBLE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Size:
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);
                tv_B_Style.setTextColor(getResources().getColor(R.color.white));
                tv_B_Color.setTextColor(getResources().getColor(R.color.white));
                tv_B_Size.setTextColor(getResources().getColor(R.color.white));
                tv_B_Eraser.setTextColor(getResources().getColor(R.color.white));
                drawingView.setErase(false);
                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.VISIBLE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Eraser:
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);
                tv_B_Style.setTextColor(getResources().getColor(R.color.white));
                tv_B_Color.setTextColor(getResources().getColor(R.color.white));
                tv_B_Size.setTextColor(getResources().getColor(R.color.white));
                tv_B_Eraser.setTextColor(getResources().getColor(R.color.white));
                // Only this tab turns erasing on; the other three brush tabs turn it off again.
                drawingView.setErase(true);
                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.VISIBLE);
                break;
            case R.id.draw_Back:
                finish();
                break;
            case R.id.draw_Next:
                // Requests an ad that shows from its load callback. It then renders draw_fl_Main
                // at its current size into EditingActivity.originalBitmap, the field onCreate read
                // from, before finishing.
                StartInterstitialAd();
                EditingActivity.originalBitmap = getLayoutBitmap(draw_fl_Main);

                finish();
                break;
        }
    }

    private void manageVisibilities() {
        // Hides both tool panels; each caller then shows the one it wants.
        ll_magic_panel.setVisibility(View.GONE);
        ll_Brush_Panel.setVisibility(View.GONE);
    }

    private Bitmap getLayoutBitmap(View view) {
        // Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
        // laid out, since Bitmap.createBitmap throws IllegalArgumentException for a width or
        // height of zero.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
