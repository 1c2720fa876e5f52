/*
 * Applies one of three effects to the picked image in NewGlobalConstants.GalleryBitmap. A blur
 * panel pairs an EraseImageView with a Blurry-blurred copy, a pixelate panel pairs one with a
 * blocky mosaic, and a focus panel lays one of five prerendered blur variants over everything
 * except a soft circle or band at the touch point. A LongOperation AsyncTask renders the variants
 * off the UI thread; touches, seek bars and variant taps then redraw the overlay through
 * loadBitmapForFocusEffectForSeek. The chosen variant is kept as yes/no flags in the
 * "MY_PREFS_NAME" preferences. The next button hides the controls, snapshots rl_Container, trims
 * transparent edges into NewGlobalConstants.finalBitmap and opens EditingActivity.
 */
package com.evtaza.dslrsplasheffect.splash_DSLRPart;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.evtaza.dslrsplasheffect.splash_DSLRPart.blurEffects.RadialBlurClass;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.gpuimage.GPUImageFilterTools;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.imagedslr.ExifUtils;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;
import com.evtaza.dslrsplasheffect.splash_views.EraseImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.wasabeef.blurry.Blurry;

/**
 * The activity is its own click, seek bar and touch listener. onClick and onProgressChanged switch
 * on the id of the view that fired, while onTouch is registered only on overlay_image.
 */
public class DslrActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Supplies the AD_TYPE choice and the ad unit id that StartInterstitialAd and
     * loadGoogleIntertitial read.
     */
    private SharedPreference preferenceHelper;
    /**
     * Replaced by a new instance on each loadFbFullAd call.
     */
    private InterstitialAd fbFullAd;
    private AdRequest adRequest2;
    private Advertisement advertisement;
    private Context context;
    /**
     * Replaced by a new instance on each loadGoogleIntertitial call.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dslr);

        preferenceHelper = new SharedPreference(this);
        context = this;
        advertisement = new Advertisement(context);
        advertisement.loadGoogleIntertitial();


        // Must follow setContentView because every findViewById reads the inflated layout. It must
        // also come before onResume, whose handleResumeVisibilities touches the views bound here.
        bindViews();
    }

    /**
     * Called by the done and next buttons. The stored AD_TYPE must parse as an integer or
     * Integer.parseInt throws NumberFormatException; 0 picks the Google interstitial and any other
     * integer picks the Facebook one.
     */
    private void StartInterstitialAd() {

        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {
            loadGoogleIntertitial();

        } else {
            loadFbFullAd();
        }

    }


    /**
     * Builds a fresh Google interstitial on every call and shows it from onAdLoaded, so an ad
     * appears only once loading succeeds; a failed load is silently dropped.
     */
    public void loadGoogleIntertitial() {

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);

        // The unit id comes from the preference store rather than a constant, unlike the Facebook
        // placement id.
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

    }

    /**
     * Same show-on-load pattern with the Facebook interstitial, using the placement id constant
     * from AppConstants; errors are ignored.
     */
    private void loadFbFullAd() {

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


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs right after onCreate and again on return from EditingActivity, so this
        // also undoes what handleSaveVisibilities hid for the snapshot.
        handleResumeVisibilities();


    }

    /**
     * Returns the screen to the blur panel: the pixelate and focus panels are hidden while their
     * compare buttons and footers are made visible again. No redraw happens here, so the focus
     * guides reappear with the next loadBitmapForFocusEffectForSeek call (touch, seek or variant
     * tap).
     */
    private void handleResumeVisibilities() {
        dslr_View.setVisibility(View.VISIBLE);
        blur_fl_ListPanel.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the brush panel's space in the layout, unlike GONE.
        blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        blur_iv_Compare.setVisibility(View.VISIBLE);
        blur_ll_Footer.setVisibility(View.GONE);

        pixelate_View.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setVisibility(View.VISIBLE);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
        pixelate_iv_Compare.setVisibility(View.VISIBLE);
        pixelate_ll_Footer.setVisibility(View.VISIBLE);

        radial_view.setVisibility(View.GONE);
        radial_iv_Compare.setVisibility(View.VISIBLE);
        radial_Seek_Panel.setVisibility(View.VISIBLE);
        radial_footer.setVisibility(View.VISIBLE);

        // Undoes the transparent colors set for the snapshot in handleSaveVisibilities.
        blurPaintLine.setColor(Color.WHITE);
        blurPaintLine2.setColor(Color.WHITE);


        // Grays all four tabs and then whitens Blur; on first launch this overrides the b_color_4
        // highlight bindMiddleViews gave Blur during onCreate.
        manageSelection();
        ll_Blur.setColorFilter(getResources().getColor(R.color.white));
        ttv_Blur.setTextColor(getResources().getColor(R.color.white));

    }

    private void bindViews() {
        // bindBottomBar must precede bindMiddleViews, whose manageSelection call recolors the tab
        // icons and labels bound there.
        bindTopBar();
        bindBottomBar();
        bindMiddleViews();

    }


    private void bindBottomBar() {

        // The bottom and top bars are hidden while a panel is being edited and brought back by the
        // done button.
        ll_Bottom = findViewById(R.id.ll_Bottom);

        ll_Top = findViewById(R.id.ll_Top);


        iv_image_done = findViewById(R.id.iv_image_done);
        iv_image_done.setOnClickListener(this);

        // Makes the done icon blink indefinitely: alpha runs 1 to 0 over 500 ms, then back,
        // reversing on each repeat.
        Animation anim=new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        iv_image_done.startAnimation(anim);


        ll_image_done = findViewById(R.id.ll_image_done);

        // The lll_ containers receive the taps; the ll_ icons and ttv_ labels inside them are only
        // recolored.
        lll_Blur = findViewById(R.id.lll_Blur);
        lll_Blur.setOnClickListener(this);

        lll_Radial = findViewById(R.id.lll_Radial);
        lll_Radial.setOnClickListener(this);

        lll_Linear = findViewById(R.id.lll_Linear);
        lll_Linear.setOnClickListener(this);

        lll_Pixelate = findViewById(R.id.lll_Pixelate);
        lll_Pixelate.setOnClickListener(this);

        ll_Blur = findViewById(R.id.ll_Blur);
        ll_Radial = findViewById(R.id.ll_Radial);
        ll_Linear = findViewById(R.id.ll_Linear);
        ll_Pixelate = findViewById(R.id.ll_Pixelate);

        ttv_Blur = findViewById(R.id.ttv_Blur);
        ttv_Radial = findViewById(R.id.ttv_Radial);
        ttv_Linear = findViewById(R.id.ttv_Linear);
        ttv_Pixelate = findViewById(R.id.ttv_Pixelate);


    }


    private void bindTopBar() {
        // Back simply finishes; next saves and moves on to EditingActivity.
        dslr_back = findViewById(R.id.dslr_back);
        dslr_back.setOnClickListener(this);

        dslr_next = findViewById(R.id.dslr_next);
        dslr_next.setOnClickListener(this);

    }


    /**
     * Binds the three effect panels and marks the Blur tab as current.
     */
    private void bindMiddleViews() {
        rl_Container = findViewById(R.id.rl_Container);
        bindDslrView();
        bindPixelateView();
        bindRadialView();
        dslr_View.setVisibility(View.VISIBLE);

        manageSelection();
        ll_Blur.setColorFilter(getResources().getColor(R.color.b_color_4));
        ttv_Blur.setTextColor(getResources().getColor(R.color.b_color_4));

    }

    /**
     * Sets up the focus panel. The order matters: setUpPaints comes before any redraw,
     * getScreenDimens before resizeSelectedImage, and resizeSelectedImage before the task, because
     * onPostExecute and callMethod scale to the static bitmap it fills. The preference flags are
     * written before LongOperation starts, since the task reads them to choose what to render.
     */
    private void bindRadialView() {
        radial_view = findViewById(R.id.radial_view);

        // Screen width in pixels; it is the right end of the linear band and of its guide lines.
        width = getResources().getDisplayMetrics().widthPixels;
        setUpPaints();
        imageView = findViewById(R.id.radial_imageView);
        completePicture = findViewById(R.id.radial_complete_image);

        // The container is given the gallery bitmap's own pixel size, centered.
        completePicture.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.GalleryBitmapWidth,
                NewGlobalConstants.GalleryBitmapHeight, Gravity.CENTER));

        overlay_image = findViewById(R.id.radial_overlay_image);
        radial_Seek_Panel = findViewById(R.id.radial_Seek_Panel);
        radial_img_Radial_Type = findViewById(R.id.radial_img_Radial_Type);

        // radialMode is "circle" on a new instance, so blur_radial is shown unless the mode was
        // already changed.
        if (radialMode.equals("linear")) {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);

        } else {
            radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
        }

        radial_seekbar = findViewById(R.id.radial_seekbar);
        radial_footer = findViewById(R.id.radial_footer);

        // The five thumbnails are filled with the variants in the first onPostExecute.
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);

        // The order is line, simple, glass, box, pixl, which is not the img1..img5 order (img1 is
        // simple, img2 is line).
        up_setArr[0] = findViewById(R.id.imag_blur_line);
        up_setArr[1] = findViewById(R.id.imag_blur_simple);
        up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
        up_setArr[3] = findViewById(R.id.imag_blur_box);
        up_setArr[4] = findViewById(R.id.imag_blur_pixl);

        up_setTextArr[0] = findViewById(R.id.txtx2);
        up_setTextArr[1] = findViewById(R.id.txtx1);
        up_setTextArr[2] = findViewById(R.id.txtx3);
        up_setTextArr[3] = findViewById(R.id.txtx4);
        up_setTextArr[4] = findViewById(R.id.txtx5);

        up_setArr[0].setOnClickListener(this);
        up_setArr[1].setOnClickListener(this);
        up_setArr[2].setOnClickListener(this);
        up_setArr[3].setOnClickListener(this);
        up_setArr[4].setOnClickListener(this);

        // Must run before resizeSelectedImage, which fits the picture to screenWidth and
        // screenHeight.
        getScreenDimens();

        overlay_transparency = findViewById(R.id.radial_overlay_transparency);
        // A max of 254 plus the offset min = 1 gives alphas 1..255. setProgress(170) happens
        // before the listener is attached, so the matching alpha 171 is applied by hand below.
        overlay_transparency.setMax(254);
        overlay_transparency.setProgress(170);

        originalBitmap = NewGlobalConstants.GalleryBitmap;

        // With min = 1 this gives cornerBlur = 2, the divisor used by getValueOfFocusRadius.
        cornerBlur = min + 1;

        // Runs before resizeSelectedImage, so it sees whatever the static bitmap holds at this
        // point, possibly left by an earlier instance or still null.
        focusRadius = getValueOfFocusRadius();
        overlay_transparency.setOnSeekBarChangeListener(this);

        overlay_image.setAlpha(171);
        // The result is kept in the static bitmap field; the return value is not used here.
        resizeSelectedImage(originalBitmap);

        // The full-size source handed to every filter in LongOperation, as opposed to the
        // screen-fitted static bitmap.
        bitMap = NewGlobalConstants.GalleryBitmap;



        // Each screen starts with the simple variant chosen; commit writes synchronously, so the
        // task started below already reads these flags.
        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("simple", "yes");
        editor.putString("line", "no");
        editor.putString("glass", "no");
        editor.putString("box", "no");
        editor.putString("pixl", "no");
        editor.commit();

        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // Highlights the simple button to match the flags just written.
        setSelected(R.id.imag_blur_simple);


        // truecall starts true, so the first variant render happens here; it stays false until
        // onPostExecute sets it back.
        if (truecall) {
            new LongOperation().execute("");

            truecall = false;
            img1.setBackgroundResource(R.drawable.rect_shape);

        }


        // Touches on the overlay move the focus center; see onTouch.
        overlay_image.setOnTouchListener(this);


        radial_iv_CompareImage = findViewById(R.id.radial_iv_CompareImage);
        radial_iv_CompareImage.setImageBitmap(NewGlobalConstants.GalleryBitmap);

        radial_iv_Compare = findViewById(R.id.radial_iv_Compare);
        // Holding the button shows the untouched gallery image and lifting hides it. Returning
        // true on ACTION_DOWN is what lets the matching ACTION_UP reach this listener.
        radial_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        radial_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        radial_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Full-resolution source for the variant filters.
     */
    Bitmap bitMap;

    /**
     * prefs and editor both point at "MY_PREFS_NAME", which holds the simple, line, glass, box and
     * pixl yes/no flags.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

//region variables declaration
    LinearLayout radial_Seek_Panel, radial_footer;

    private RelativeLayout dslr_View, pixelate_View, radial_view;

    private TextView dslr_next;

    private int width;

    /**
     * Initial Blurry radius; it matches the blur seek bar's starting progress 14 plus its +1
     * offset.
     */
    private int blurValue2 = 15;
    /**
     * Initial number of mosaic cells per side.
     */
    private int mosaicValue = 50;

    private ImageView
            dslr_back,
            ll_Blur,
            ll_Radial,
            ll_Linear,
            ll_Pixelate,
            iv_image_done,
            blur_iv_Brush,
            pixelate_iv_Brush,
            radial_img_Radial_Type,
            radial_iv_Compare,
            pixelate_iv_Reset,
            pixelate_iv_Pixelate,
            blur_iv_Reset,
            radial_iv_CompareImage,
            blur_iv_Original_Image,
            blur_iv_CompareImage,
            blur_iv_Compare,
            pixelate_iv_Original_Image,
            pixelate_iv_CompareImage,
            pixelate_iv_Compare, blur_iv_Blur;


    /**
     * The five variant buttons, used by setSelected to highlight one.
     */
    private View[] up_setArr = new View[5];
    private TextView[] up_setTextArr = new TextView[5];
    private LinearLayout


            blur_ll_Brush_Size_Panel,
            blur_ll_Blur_Image_Panel,
            blur_iiv_Brush,
            blur_iiv_Reset,
            blur_ll_Footer,
            blur_iiv_Blur,
            pixelate_iiv_Pixelate,
            pixelate_iiv_Reset,
            pixelate_ll_Brush_Size_Panel,
            pixelate_ll_Pixel_Panel,
            pixelate_iiv_Brush,
            pixelate_ll_Footer,
            ll_image_done,

    lll_Linear,
            lll_Pixelate,
            lll_Radial, lll_Blur;
    private SeekBar
            blur_seek_Blur_Radious,
            blur_seek_Brush_Size,
            pixelate_seek_Brush_Size,
            pixelate_seek_Pixel_Size;
    private EraseImageView
            blur_eraseImageView,
            pixelate_eraseImageView;
    private TextView
            blur_tv_Brush,
            blur_tv_Blur,
            blur_tv_Reset,
            pixelate_tv_Brush,
            pixelate_tv_Pixelate,
            pixelate_tv_Reset, ttv_Blur, ttv_Linear, ttv_Radial, ttv_Pixelate;
    private FrameLayout
            blur_fl_Draw_View,
            blur_fl_Main,
            blur_fl_ListPanel,
            pixelate_fl_Draw_View,
            pixelate_fl_Main,
            pixelate_fl_ListPanel;

    /**
     * pixelateBitmap is the sharp source and pixelateBitmap2 the mosaic made from it; blurBitmap
     * is the sharp source for Blurry.
     */
    private Bitmap pixelateBitmap, blurBitmap, pixelateBitmap2, blurBitmap2;
    /**
     * Guide paints for the focus shape, drawn on top of the overlay.
     */
    private Paint blurPaintLine, blurPaintLine2;
    private RelativeLayout rl_Container;

    private LinearLayout ll_Top, ll_Bottom;

//endregion

    private void setUpPaints() {

        // A solid 10 px stroke marks the inner guide and a 7 px dashed stroke (20 px dash, 25 px
        // gap) the outer one. handleSaveVisibilities makes both transparent for the snapshot.
        blurPaintLine = new Paint();
        blurPaintLine.setStrokeWidth(10f);
        blurPaintLine.setStyle(Paint.Style.STROKE);
        blurPaintLine.setColor(Color.WHITE);

        blurPaintLine2 = new Paint();
        blurPaintLine2.setStrokeWidth(7f);
        blurPaintLine2.setStyle(Paint.Style.STROKE);
        blurPaintLine2.setColor(Color.WHITE);
        blurPaintLine2.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));

    }

    /**
     * Static, so it is shared by every instance of this activity and outlives this one.
     */
    static Bitmap originalBitmap;

    RelativeLayout completePicture;
    ImageView imageView, overlay_image;
    ImageView img1, img2, img3, img4, img5;
    /**
     * Filled by getScreenDimens; static like the other screen-wide values here.
     */
    static float screenWidth;
    static float screenHeight;
    int bitmapHeight = 0;
    /**
     * ovSrc is the current variant scaled to the static bitmap's size and is what the overlay is
     * cut from; ovSrcFinal and ovSrcTemporary keep the unscaled variant.
     */
    Bitmap ovSrc, ovSrcFinal;
    static Bitmap ovSrcTemporary;
    static Bitmap bitmap;
    /**
     * Written by doInBackground on a worker thread and read on the UI thread. Each stays null
     * until a task run fills it, which is why callMethod checks for null.
     */
    volatile Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    SeekBar overlay_transparency, radial_seekbar;
    ProgressDialog pd;

    public void getScreenDimens() {
        // Reads the full display size in pixels into the static screenWidth and screenHeight.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    int bitmapWidth = 0;

    /**
     * Divides the shorter side of the static bitmap by cornerBlur with integer division; for
     * example 1080 x 810 with cornerBlur 2 gives 405. Without a bitmap, bitmapHeight is still 0,
     * so the result is 0. Each loadBitmapForFocusEffectForSeek call replaces focusRadius with
     * screenWidth / 10, so this value holds only until the first redraw.
     */
    private float getValueOfFocusRadius() {

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            if (bitmapWidth > bitmapHeight) {
                focusRadius = bitmapHeight / cornerBlur;
            } else if (bitmapHeight > bitmapWidth) {
                focusRadius = bitmapWidth / cornerBlur;
            } else if (bitmapHeight == bitmapWidth) {
                focusRadius = bitmapWidth / cornerBlur;
            }

        } else {
            focusRadius = bitmapHeight / cornerBlur;
        }

        return focusRadius;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindDslrView() {
        dslr_View = findViewById(R.id.dslr_View);
        blurBitmap = NewGlobalConstants.GalleryBitmap;
        blur_eraseImageView = new EraseImageView(this, blurBitmap);

        blur_fl_Main = findViewById(R.id.blur_fl_Main);
        blur_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.GalleryBitmapWidth,
                NewGlobalConstants.GalleryBitmapHeight, Gravity.CENTER));

        // Looks up the same id as blur_fl_Main, so both fields refer to one FrameLayout and its
        // layout params are set twice.
        blur_fl_Draw_View = findViewById(R.id.blur_fl_Main);
        blur_fl_Draw_View.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.GalleryBitmapWidth,
                NewGlobalConstants.GalleryBitmapHeight, Gravity.CENTER));
        blur_fl_Draw_View.addView(blur_eraseImageView);

        blur_iv_Original_Image = findViewById(R.id.blur_iv_Original_Image);
        // The blurred picture for this view comes from the generateBlur call at the end of this
        // method.
        blur_iv_Original_Image.setImageBitmap(blurBitmap2);
        blur_iv_Original_Image.setOnClickListener(this);

        blur_iv_CompareImage = findViewById(R.id.blur_iv_CompareImage);
        blur_iv_CompareImage.setImageBitmap(NewGlobalConstants.GalleryBitmap);

        blur_iv_Compare = findViewById(R.id.blur_iv_Compare);
        // Same hold-to-compare behavior as the focus panel's compare button.
        blur_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        blur_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        blur_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

        blur_fl_ListPanel = findViewById(R.id.blur_fl_ListPanel);
        blur_ll_Brush_Size_Panel = findViewById(R.id.blur_ll_Brush_Size_Panel);
        blur_ll_Blur_Image_Panel = findViewById(R.id.blur_ll_Blur_Image_Panel);

        blur_seek_Brush_Size = findViewById(R.id.blur_seek_Brush_Size);
        // The listener maps progress 0..100 to point size 30..130. The starting 20 is set before
        // the listener exists, so it never reaches setPOINTSIZE.
        blur_seek_Brush_Size.setMax(100);
        blur_seek_Brush_Size.setProgress(20);
        blur_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // For example, progress 20 gives point size 50.
                blur_eraseImageView.setPOINTSIZE(i + 30);
            }
        });

        blur_seek_Blur_Radious = findViewById(R.id.blur_seek_Blur_Radious);
        // Progress 0..25 becomes Blurry radius 1..26 through the +1 in the listener, which keeps
        // the radius at least 1.
        blur_seek_Blur_Radious.setMax(25);
        blur_seek_Blur_Radious.setProgress(14);
        blur_seek_Blur_Radious.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                generateBlur(blur_seek_Blur_Radious.getProgress() + 1);
            }
        });

        // Footer
        blur_ll_Footer = findViewById(R.id.blur_ll_Footer);
        blur_iiv_Brush = findViewById(R.id.blur_iiv_Brush);
        blur_iiv_Brush.setOnClickListener(this);
        blur_iiv_Blur = findViewById(R.id.blur_iiv_Blur);
        blur_iiv_Blur.setOnClickListener(this);
        blur_iiv_Reset = findViewById(R.id.blur_iiv_Reset);
        blur_iiv_Reset.setOnClickListener(this);

        blur_iv_Brush = findViewById(R.id.blur_iv_Brush);
        blur_iv_Blur = findViewById(R.id.blur_iv_Blur);
        blur_iv_Reset = findViewById(R.id.blur_iv_Reset);

        blur_tv_Brush = findViewById(R.id.blur_tv_Brush);
        blur_tv_Blur = findViewById(R.id.blur_tv_Blur);
        blur_tv_Reset = findViewById(R.id.blur_tv_Reset);


        // Draws the first blurred copy at radius 15.
        generateBlur(blurValue2);
    }

    /**
     * Every call starts again from blurBitmap, the sharp gallery bitmap, with the given radius,
     * and draws the result into blur_iv_Original_Image.
     */
    private void generateBlur(int radius) {

        Blurry.with(this).radius(radius).from(blurBitmap).into(blur_iv_Original_Image);

    }

    /**
     * Builds the pixelate panel, which has the same parts as the blur panel but with a mosaic
     * instead of a blur.
     */
    private void bindPixelateView() {
        pixelate_View = findViewById(R.id.pixelate_View);
        pixelateBitmap = NewGlobalConstants.GalleryBitmap;
        // Must run before pixelate_iv_Original_Image is set below, because that view shows the
        // pixelateBitmap2 made here.
        generateMosaic(mosaicValue);
        pixelate_eraseImageView = new EraseImageView(this, pixelateBitmap);

        pixelate_fl_Main = findViewById(R.id.pixelate_fl_Main);
        pixelate_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.GalleryBitmapWidth,
                NewGlobalConstants.GalleryBitmapHeight, Gravity.CENTER));

        // Looks up the same id as pixelate_fl_Main, so both fields refer to one FrameLayout.
        pixelate_fl_Draw_View = findViewById(R.id.pixelate_fl_Main);
        pixelate_fl_Draw_View.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.GalleryBitmapWidth,
                NewGlobalConstants.GalleryBitmapHeight, Gravity.CENTER));
        pixelate_fl_Draw_View.addView(pixelate_eraseImageView);

        pixelate_iv_Original_Image = findViewById(R.id.pixelate_iv_Original_Image);
        pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
        pixelate_iv_Original_Image.setOnClickListener(this);

        pixelate_iv_CompareImage = findViewById(R.id.pixelate_iv_CompareImage);
        pixelate_iv_CompareImage.setImageBitmap(NewGlobalConstants.GalleryBitmap);

        pixelate_iv_Compare = findViewById(R.id.pixelate_iv_Compare);
        pixelate_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pixelate_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        pixelate_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });


        pixelate_fl_ListPanel = findViewById(R.id.pixelate_fl_ListPanel);
        pixelate_ll_Brush_Size_Panel = findViewById(R.id.pixelate_ll_Brush_Size_Panel);

        pixelate_ll_Pixel_Panel = findViewById(R.id.pixelate_ll_Pixel_Panel);

        pixelate_seek_Brush_Size = findViewById(R.id.pixelate_seek_Brush_Size);
        pixelate_seek_Brush_Size.setMax(100);
        pixelate_seek_Brush_Size.setProgress(20);
        pixelate_seek_Brush_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                pixelate_eraseImageView.setPOINTSIZE(i + 30);
            }
        });

        pixelate_seek_Pixel_Size = findViewById(R.id.pixelate_seek_Pixel_Size);
        // Progress 0..100 maps to 120..20 cells per side: sInt = |i - 100| equals 100 - i in this
        // range, so progress 0 gives 120 fine cells and 100 gives 20 coarse ones. The starting 50
        // is set before the listener, so the mosaic stays at mosaicValue's 50 cells rather than
        // the 70 that progress 50 would map to.
        pixelate_seek_Pixel_Size.setMax(100);
        pixelate_seek_Pixel_Size.setProgress(50);
        pixelate_seek_Pixel_Size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int sInt = Math.abs(i - 100);
                generateMosaic(sInt + 20);
                // generateMosaic builds a new bitmap each time, so the view has to be pointed at
                // it again.
                pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
            }
        });

        pixelate_ll_Footer = findViewById(R.id.pixelate_ll_Footer);
        pixelate_iiv_Brush = findViewById(R.id.pixelate_iiv_Brush);
        pixelate_iiv_Brush.setOnClickListener(this);
        pixelate_iiv_Pixelate = findViewById(R.id.pixelate_iiv_Pixelate);
        pixelate_iiv_Pixelate.setOnClickListener(this);
        pixelate_iiv_Reset = findViewById(R.id.pixelate_iiv_Reset);
        pixelate_iiv_Reset.setOnClickListener(this);

        pixelate_iv_Brush = findViewById(R.id.pixelate_iv_Brush);
        pixelate_iv_Pixelate = findViewById(R.id.pixelate_iv_Pixelate);
        pixelate_iv_Reset = findViewById(R.id.pixelate_iv_Reset);

        pixelate_tv_Brush = findViewById(R.id.pixelate_tv_Brush);
        pixelate_tv_Pixelate = findViewById(R.id.pixelate_tv_Pixelate);
        pixelate_tv_Reset = findViewById(R.id.pixelate_tv_Reset);

    }


    /**
     * Shrinks the source to a mosaicValue-by-mosaicValue square without filtering, then stretches
     * it back to full size, so each cell becomes one flat block. The square ignores the aspect
     * ratio; for example, 50 on a 1000 x 500 image gives blocks of 20 x 10 px.
     */
    private void generateMosaic(int mosaicValue) {
        pixelateBitmap2 = Bitmap.createScaledBitmap(pixelateBitmap, mosaicValue, mosaicValue, false);
        pixelateBitmap2 = Bitmap.createScaledBitmap(pixelateBitmap2, pixelateBitmap.getWidth(),
                pixelateBitmap.getHeight(), false);
    }

    @Override
    public void onClick(View v) {
        // Slide-up from 200 px below, used when a tool panel opens.
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                200,  // fromYDelta
                0);                // toYDelta
        // Fade-in for rl_Container on tab switches; setFillAfter keeps the final alpha after the
        // animation ends.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setFillAfter(true);

        switch (v.getId()) {
            case R.id.lll_Blur:
                // Every tab case follows the same order: gray all tabs, whiten the tapped one,
                // hide all three panels with manageViews, then show the chosen panel with its
                // footer and the done button, and hide the top and bottom bars until done is
                // tapped.
                manageSelection();

                ll_Blur.setColorFilter(getResources().getColor(R.color.white));
                ttv_Blur.setTextColor(getResources().getColor(R.color.white));
                manageViews();
                dslr_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                blur_ll_Footer.setVisibility(View.VISIBLE);
                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);
                rl_Container.startAnimation(anim);

                break;

            // Radial and Linear share radial_view and differ only in radialMode, which
            // loadBitmapForFocusEffectForSeek reads to draw a circle or a full-width band. The
            // overlay is redrawn at once with the last center and radius.
            case R.id.lll_Radial:

                manageSelection();
                ll_Radial.setColorFilter(getResources().getColor(R.color.white));
                ttv_Radial.setTextColor(getResources().getColor(R.color.white));
                manageViews();
                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);

                radial_view.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                radialMode = "circle";
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                radial_img_Radial_Type.setImageResource(R.drawable.blur_radial);
                rl_Container.startAnimation(anim);
                break;

            case R.id.lll_Linear:
                manageSelection();
                ll_image_done.setVisibility(View.VISIBLE);
                ll_Linear.setColorFilter(getResources().getColor(R.color.white));
                ttv_Linear.setTextColor(getResources().getColor(R.color.white));
                manageViews();
                ll_Bottom.setVisibility(View.GONE);
                ll_Top.setVisibility(View.GONE);
                radial_view.setVisibility(View.VISIBLE);
                radial_footer.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                radialMode = "linear";
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                radial_img_Radial_Type.setImageResource(R.drawable.blur_linear);
                rl_Container.startAnimation(anim);
                break;

            case R.id.lll_Pixelate:
                manageSelection();
                ll_Pixelate.setColorFilter(getResources().getColor(R.color.white));
                ttv_Pixelate.setTextColor(getResources().getColor(R.color.white));
                manageViews();
                ll_Top.setVisibility(View.GONE);
                ll_Bottom.setVisibility(View.GONE);
                ll_image_done.setVisibility(View.VISIBLE);
                pixelate_View.setVisibility(View.VISIBLE);
                pixelate_ll_Footer.setVisibility(View.VISIBLE);
                rl_Container.startAnimation(anim);
                break;


            // Shows an interstitial, brings back the top and bottom bars, and hides the done
            // button and the footers of all three panels; the panel being edited stays visible
            // with its edits.
            case R.id.iv_image_done:
                StartInterstitialAd();
                ll_Top.setVisibility(View.VISIBLE);
                ll_Bottom.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.GONE);
                blur_ll_Footer.setVisibility(View.GONE);
                radial_Seek_Panel.setVisibility(View.GONE);
                radial_footer.setVisibility(View.GONE);
                pixelate_ll_Footer.setVisibility(View.GONE);
                break;


            // The brush and blur tools each gray the three footer tools, whiten their own, swap
            // which sub-panel is shown, and slide the list panel up on a white background.
            case R.id.blur_iiv_Brush:
                manageBlurColorFilters();
                blur_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                blur_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
                animate.setDuration(500);
                animate.setFillAfter(true);
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.startAnimation(animate);
                break;

            case R.id.blur_iiv_Blur:
                manageBlurColorFilters();
                blur_iv_Blur.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Blur.setTextColor(getResources().getColor(R.color.white));
                blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
                blur_ll_Blur_Image_Panel.setVisibility(View.VISIBLE);
                animate.setDuration(500);
                animate.setFillAfter(true);
                blur_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.startAnimation(animate);
                break;

            // Restores the defaults: radius 15, brush progress 20 and blur progress 14, and clears
            // the EraseImageView through Reset. SeekBar.setProgress notifies its listener only
            // when the value changes, so after an edit these calls also rerun setPOINTSIZE(50) and
            // generateBlur(15).
            case R.id.blur_iiv_Reset:
                manageBlurColorFilters();
                blur_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
                blur_tv_Reset.setTextColor(getResources().getColor(R.color.white));
                blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
                blur_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
                blur_ll_Footer.setVisibility(View.VISIBLE);
                rl_Container.setVisibility(View.VISIBLE);
                dslr_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                generateBlur(15);
                blur_seek_Brush_Size.setProgress(20);
                blur_seek_Blur_Radious.setProgress(14); // the bar of the blur of 15 just restored
                blur_eraseImageView.Reset();
                break;

            case R.id.pixelate_iiv_Brush:
                managePixelateColorFilters();
                pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                pixelate_ll_Brush_Size_Panel.setVisibility(View.VISIBLE);
                pixelate_View.setVisibility(View.VISIBLE);
                ll_image_done.setVisibility(View.VISIBLE);
                blur_ll_Footer.setVisibility(View.VISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.startAnimation(animate);
                break;

            case R.id.pixelate_iiv_Pixelate:
                managePixelateColorFilters();
                pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.white));
                pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
                pixelate_ll_Pixel_Panel.setVisibility(View.VISIBLE);
                animate.setDuration(500);
                animate.setFillAfter(true);
                pixelate_fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.startAnimation(animate);
                break;

            // Restores mosaic 50 and brush progress 20 and calls Reset on the pixelate
            // EraseImageView. As with the blur reset, a changed progress fires its listener, so
            // setting 70 runs generateMosaic(120 - 70 = 50) once more.
            case R.id.pixelate_iiv_Reset:
                managePixelateColorFilters();
                pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.white));
                pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.white));
                pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
                pixelate_ll_Brush_Size_Panel.setVisibility(View.INVISIBLE);
                pixelate_View.setVisibility(View.VISIBLE);
                pixelate_ll_Footer.setVisibility(View.VISIBLE);
                pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
                generateMosaic(50);
                pixelate_iv_Original_Image.setImageBitmap(pixelateBitmap2);
                pixelate_seek_Brush_Size.setProgress(20);
                pixelate_seek_Pixel_Size.setProgress(70); // the bar of the mosaic of 50 just restored
                pixelate_eraseImageView.Reset();
                break;

            case R.id.dslr_back:
                finish();
                break;

            // handleSaveVisibilities must run before getLayoutBitmap: it hides the controls and
            // redraws the focus overlay with transparent guides so that neither shows in the
            // snapshot. The whole sequence, dialog included, runs on the UI thread within this one
            // click.
            case R.id.dslr_next:
                StartInterstitialAd();
                pd = new ProgressDialog(DslrActivity.this);
                pd.setMessage(getResources().getString(R.string.plzwait));
                Log.e("22","22");
                pd.show();
                handleSaveVisibilities();
                NewGlobalConstants.finalBitmap = getLayoutBitmap(rl_Container);
                // CropBitmapTransparency returns null when no pixel has any alpha, and that null
                // is then what finalBitmap holds.
                NewGlobalConstants.finalBitmap = CropBitmapTransparency(NewGlobalConstants.finalBitmap);
                Intent i = new Intent(this, EditingActivity.class);
                startActivity(i);
                pd.dismiss();

                break;


            // Each variant button highlights itself, resets all thumbnails and then marks its own,
            // flips the shared isOpen flag to toggle the seek panel, rewrites the five flags so
            // exactly one is "yes", and shows its prerendered bitmap through callMethod.
            case R.id.imag_blur_line:
                setSelected(R.id.imag_blur_line);
                colorset();
                // isOpen is shared by all five buttons, so tapping a different variant also
                // toggles the panel.
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }

                img2.setBackgroundResource(R.drawable.rect_shape);


                editor.putString("simple", "no");
                editor.putString("line", "yes");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                // bitmap2 is the radial-blur variant; it is the only variant that onTouch
                // re-renders for a new center.
                callMethod(bitmap2);

                break;
            case R.id.imag_blur_simple:
                setSelected(R.id.imag_blur_simple);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img1.setBackgroundResource(R.drawable.rect_shape);

                editor.putString("simple", "yes");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                // bitmap1 is the ExifUtils.fastblur variant.
                callMethod(bitmap1);
                break;

            case R.id.imag_blur_glassrine:
                setSelected(R.id.imag_blur_glassrine);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }
                img3.setBackgroundResource(R.drawable.rect_shape);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "yes");
                editor.putString("box", "no");
                editor.putString("pixl", "no");
                editor.commit();

                // bitmap3 is the GPUImage Gaussian blur variant.
                callMethod(bitmap3);

                break;

            case R.id.imag_blur_box:
                setSelected(R.id.imag_blur_box);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }

                img4.setBackgroundResource(R.drawable.rect_shape);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "yes");
                editor.putString("pixl", "no");
                editor.commit();

                // bitmap4 is the GPUImage box blur variant.
                callMethod(bitmap4);

                break;

            case R.id.imag_blur_pixl:
                setSelected(R.id.imag_blur_pixl);
                colorset();
                if (!isOpen) {
                    radial_Seek_Panel.setVisibility(View.VISIBLE);
                    isOpen = true;
                } else {
                    radial_Seek_Panel.setVisibility(View.GONE);
                    isOpen = false;
                }

                img5.setBackgroundResource(R.drawable.rect_shape);

                editor.putString("simple", "no");
                editor.putString("line", "no");
                editor.putString("glass", "no");
                editor.putString("box", "no");
                editor.putString("pixl", "yes");
                editor.commit();

                // bitmap5 is the GPUImage pixelation variant.
                callMethod(bitmap5);

                break;
            default:
                break;
        }
    }

    private void colorset() {
        // Gives all five thumbnails the rect_shape_color background; the caller then gives the
        // chosen one rect_shape.
        img1.setBackgroundResource(R.drawable.rect_shape_color);
        img2.setBackgroundResource(R.drawable.rect_shape_color);
        img3.setBackgroundResource(R.drawable.rect_shape_color);
        img4.setBackgroundResource(R.drawable.rect_shape_color);
        img5.setBackgroundResource(R.drawable.rect_shape_color);
    }


    /**
     * Prepares rl_Container for the snapshot by hiding the compare buttons, tool panels and
     * footers of the three panels, then making the guide paints transparent. The final redraw
     * removes the guides from the overlay bitmap itself. handleResumeVisibilities reverses these
     * changes.
     */
    private void handleSaveVisibilities() {

        blur_iv_Compare.setVisibility(View.GONE);
        blur_fl_ListPanel.setVisibility(View.GONE);
        blur_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        blur_ll_Brush_Size_Panel.setVisibility(View.GONE);
        blur_ll_Blur_Image_Panel.setVisibility(View.GONE);
        blur_ll_Footer.setVisibility(View.GONE);

        pixelate_iv_Compare.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setVisibility(View.GONE);
        pixelate_fl_ListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelate_ll_Brush_Size_Panel.setVisibility(View.GONE);
        pixelate_ll_Pixel_Panel.setVisibility(View.GONE);
        pixelate_ll_Footer.setVisibility(View.GONE);

        radial_iv_Compare.setVisibility(View.GONE);
        radial_Seek_Panel.setVisibility(View.GONE);
        radial_footer.setVisibility(View.GONE);


        blurPaintLine.setColor(Color.TRANSPARENT);
        blurPaintLine2.setColor(Color.TRANSPARENT);

        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }


    /*
     * Use to get layout bitmap
     */
    private Bitmap getLayoutBitmap(View view) {
        // Draws the view at its current laid-out size into a new ARGB_8888 bitmap;
        // Bitmap.createBitmap throws IllegalArgumentException if the view has zero width or
        // height, for example before layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;

    }


    /*
     * Use to crop transparent bitmap
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The bounds start inverted (min at the size, max at -1), so the first pixel with alpha
        // sets all four. For example, if only (3,5) and (10,8) have alpha, the crop is 8 x 4
        // starting at (3,5). The scan calls getPixel once for every pixel.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The alpha channel sits in bits 24..31 of the ARGB int; the mask with 255 removes
                // the sign bits the shift drags in.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }

        // Max still below min means no pixel had any alpha.
        if ((maxX < minX) || (maxY < minY)) {
            return null;
        }

        // The +1 makes both edges inclusive.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    public void setSelected(int id) {

        // The matching button gets rect_shape_color and the others get resource 0, which clears
        // their background.
        for (int i = 0; i < up_setArr.length; i++) {
            if (up_setArr[i].getId() == id) {
                up_setArr[i].setBackgroundResource(R.drawable.rect_shape_color);
            } else {
                up_setArr[i].setBackgroundResource(0);
            }
        }
    }

    /**
     * Shows a prerendered variant as the focus overlay.
     */
    private void callMethod(Bitmap ovSrc) {
        if (ovSrc == null) {
            return; // the previews are still being made
        }
        this.ovSrc = ovSrc;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;
        // Scaled to the static bitmap's size, which resizeSelectedImage set, so the overlay
        // matches the displayed picture.
        this.ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
        overlay_image.setImageBitmap(this.ovSrc);
        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }

    private void managePixelateColorFilters() {
        // Grays all three pixelate tools with text_color3 so the caller can whiten just one.
        pixelate_iv_Brush.setColorFilter(getResources().getColor(R.color.text_color3));
        pixelate_iv_Pixelate.setColorFilter(getResources().getColor(R.color.text_color3));
        pixelate_iv_Reset.setColorFilter(getResources().getColor(R.color.text_color3));

        pixelate_tv_Brush.setTextColor(getResources().getColor(R.color.text_color3));
        pixelate_tv_Pixelate.setTextColor(getResources().getColor(R.color.text_color3));
        pixelate_tv_Reset.setTextColor(getResources().getColor(R.color.text_color3));

    }

    private void manageBlurColorFilters() {
        // Grays all three blur tools with text_color3 so the caller can whiten just one.
        blur_iv_Brush.setColorFilter(getResources().getColor(R.color.text_color3));
        blur_iv_Blur.setColorFilter(getResources().getColor(R.color.text_color3));
        blur_iv_Reset.setColorFilter(getResources().getColor(R.color.text_color3));

        blur_tv_Brush.setTextColor(getResources().getColor(R.color.text_color3));
        blur_tv_Blur.setTextColor(getResources().getColor(R.color.text_color3));
        blur_tv_Reset.setTextColor(getResources().getColor(R.color.text_color3));

    }

    private void manageViews() {
        // Hides all three panels; each tab case then shows only its own.
        dslr_View.setVisibility(View.GONE);
        radial_view.setVisibility(View.GONE);
        pixelate_View.setVisibility(View.GONE);
    }

    private void manageSelection() {
        // Grays all four tabs with text_color; callers whiten the current one afterwards.
        ll_Blur.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Radial.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Linear.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Pixelate.setColorFilter(getResources().getColor(R.color.text_color));

        ttv_Blur.setTextColor(getResources().getColor(R.color.text_color));
        ttv_Radial.setTextColor(getResources().getColor(R.color.text_color));
        ttv_Linear.setTextColor(getResources().getColor(R.color.text_color));
        ttv_Pixelate.setTextColor(getResources().getColor(R.color.text_color));
    }


    int newAlpha = 0;
    /**
     * The focus radius in bitmap pixels; 250 holds only until the first onPostExecute replaces it
     * with half the seek bar's max.
     */
    int newRadius = 250;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.radial_overlay_transparency:
                // For example, progress 170 gives alpha 171, and the full range gives alphas
                // 1..255.
                newAlpha = min + progress;
                overlay_image.setAlpha(newAlpha);
                Log.e("overlay_transparency", newRadius + "");
                break;
            case R.id.radial_seekbar:
                // In circle mode this is the radius; in linear mode the band's half-height becomes
                // newRadius / 2 + 30.
                newRadius = progress;
                loadBitmapForFocusEffectForSeek(newRadius, finalX,
                        finalY);

                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * True until the first onPostExecute has done its one-time setup.
     */
    boolean flag = true;
    Boolean alreadyExecuted = false;
    /**
     * The focus center: the last touch in overlay_image coordinates, the overlay's middle after
     * the first onPostExecute, or 0 before either.
     */
    float finalX = 0, finalY = 0;
    float focusRadius = 60;
    /**
     * Replaced by min + 1 in bindRadialView.
     */
    int cornerBlur = 4;
    /**
     * Offset added to the transparency progress and to cornerBlur.
     */
    int min = 1;

    /**
     * Builds the focus overlay: a soft-edged opaque shape is painted first, then ovSrc is drawn
     * with SRC_OUT so the variant appears only where the shape did not. Guide lines go on top, and
     * the result is set on overlay_image. It stores value in newRadius, so callers can pass the
     * current radius to just move or refresh the shape.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int value, float x, float y) {
        newRadius = value;
        // ovSrc is null until a variant is ready, so earlier calls only record the radius.
        if (ovSrc == null) {
            return null; // the overlay is made when the previews are ready
        }
        // For example, newRadius 180 gives a half-band of 120 px.
        int increaser = (newRadius / 2) + 30;

        // The feather width follows the screen: 1080 px wide gives 108.
        focusRadius = screenWidth / 10;
        Bitmap backProvider = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backProvider);

        final Paint eraser = new Paint();
        eraser.setStyle(Paint.Style.FILL);
        // BlurMaskFilter.Blur.NORMAL feathers the shape's edge both inward and outward by
        // focusRadius.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(focusRadius, BlurMaskFilter.Blur.NORMAL);
        eraser.setMaskFilter(blurMaskFilter);
        eraser.setAntiAlias(true);

        Path path = new Path();

        if (radialMode.equals("linear")) {
            path.addRect(0, y - increaser, width, y + increaser, Path.Direction.CW);
        } else {
            path.addCircle(x, y, newRadius, Path.Direction.CW);
        }

        // With Paint's default opaque black, this leaves an alpha mask that is solid inside the
        // shape, fades across the edge and is empty outside.
        canvas.drawPath(path, eraser);

        // SRC_OUT keeps the source only where the destination is transparent, so the variant shows
        // fully outside the shape, fades across the feathered edge and is absent inside, where the
        // overlay stays transparent.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Dropping the mask filter keeps the variant's own edges sharp when it is drawn.
        eraser.setMaskFilter(null);
        canvas.drawBitmap(ovSrc, 0, 0, eraser);


        // For a half-band of 120 around y, the solid guides sit at y - 105 and y + 105 and the
        // dashed ones at y - 150 and y + 150.
        if (radialMode.equals("linear")) {
            canvas.drawLine(0, y - increaser + 15, width, y - increaser + 15, blurPaintLine);
            canvas.drawLine(0, y + increaser - 15, width, y + increaser - 15, blurPaintLine);

            canvas.drawLine(0, y - increaser - 30, width, y - increaser - 30, blurPaintLine2);
            canvas.drawLine(0, y + increaser + 30, width, y + increaser + 30, blurPaintLine2);
        } else {
            // For radius 180, the solid ring is drawn at 150 and the dashed ring at 210.
            canvas.drawCircle(x, y, newRadius - 30, blurPaintLine);
            canvas.drawCircle(x, y, newRadius + 30, blurPaintLine2);
        }

        overlay_image.setImageBitmap(backProvider);

        // Returns ovSrc unchanged, not the composed backProvider; none of the callers shown use
        // the return value.
        return ovSrc;

    }




    /**
     * Fits the picture to the screen and keeps the result in the static bitmap. A landscape image
     * takes the full screen width, so 4000 x 3000 on a 1080 x 1920 screen gives 1080 x 810. A
     * portrait image first takes the full height and falls back to full width if too wide, so 3000
     * x 4000 gives 1440 wide, clamped to 1080 x 1440. A square image gets the screen width on both
     * sides.
     */
    private Bitmap resizeSelectedImage(Bitmap target) {


        float sWidth = target.getWidth();
        float sHeight = target.getHeight();
        float ratio1 = sWidth / sHeight;
        float ratio2 = sHeight / sWidth;

        Log.e("Original Width  " + sWidth, "Original Height " + sHeight);
        Log.e("Original Screen Width  " + screenWidth, "Original Screen Height " + screenHeight);
        Log.e(" Original ratio1  " + ratio1, " Originalratio2" + ratio2);

        float i = 0;
        float j = 0;

        if (sWidth > sHeight) {
            i = screenWidth;
            j = i * ratio2;

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);

        } else if (sHeight > sWidth) {
            j = screenHeight;
            i = j * ratio1;

            if (i > screenWidth) {
                i = screenWidth;
                j = i * ratio2;
            }

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);

        } else {
            i = screenWidth;
            j = i * ratio2;

            Log.e("ratio1  " + ratio1, "ratio2 " + ratio2);
        }

        // The casts truncate, so the size can be up to a pixel smaller than computed.
        bitmap = Bitmap.createBitmap((int) i, (int) j, Bitmap.Config.ARGB_8888);

        float scaleX = i / target.getWidth();
        float scaleY = j / target.getHeight();

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);

        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG smooths the picture while it is scaled.
        canvas.drawBitmap(target, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return bitmap;
    }


    /**
     * Either "circle" or "linear", set by the Radial and Linear tabs.
     */
    private String radialMode = "circle";
    /**
     * Toggled by each variant tap to show or hide radial_Seek_Panel.
     */
    private boolean isOpen = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // These are coordinates inside overlay_image, stored as the new focus center.
        finalX = event.getX();
        finalY = event.getY();
        // A missing key yields "No name defined", which never equals "yes" and so falls through to
        // the last branch.
        String simple = prefs.getString("simple", "No name defined");
        String line = prefs.getString("line", "No name defined");
        String glass = prefs.getString("glass", "No name defined");
        String box = prefs.getString("box", "No name defined");

        if (simple.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else if (line.equals("yes")) {
            if (truecall) {
                new LongOperation().execute("");
                truecall = false;
            }
        } else if (glass.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else if (box.equals("yes")) {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        } else {
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
        }

        alreadyExecuted = true;
        // Consuming the event keeps move events coming, so dragging keeps moving the focus.
        return true;
    }

    /**
     * True until the first task run has rendered all five variants.
     */
    boolean flagFirst = true;
    /**
     * False while a LongOperation is running; reset by onPostExecute.
     */
    boolean truecall = true;

    /**
     * Called from doInBackground, so it runs on the worker thread. It builds a new GPUImage each
     * time, sets its strength through the project's FilterAdjuster, and renders the full-size
     * bitMap into a new bitmap.
     */
    private Bitmap gaussianBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();
        mGPUImage.setFilter(filter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        mFilterAdjuster.adjust(100);
        mGPUImage.requestRender();
        return mGPUImage.getBitmapWithFilterApplied(bitMap);

    }

    /**
     * Same pattern as gaussianBlur, using a box blur filter.
     */
    private Bitmap boxBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();
        mGPUImage.setFilter(filter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        mFilterAdjuster.adjust(100);

        mGPUImage.requestRender();
        return mGPUImage.getBitmapWithFilterApplied(bitMap);

    }

    /**
     * Same pattern as gaussianBlur, using the pixelation filter with an adjuster value of 10.
     */
    private Bitmap pixelateBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        mGPUImage.setFilter(filter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        mFilterAdjuster.adjust(10);

        mGPUImage.requestRender();

        return mGPUImage.getBitmapWithFilterApplied(bitMap);

    }


    /**
     * Renders the chosen variant and, on the first run, the other four as well, then installs the
     * chosen one as the overlay. The five bitmap fields are shared with callMethod and the
     * thumbnails, and truecall marks whether a run is in progress.
     */
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {
        Bitmap btmp;

        @Override
        protected Bitmap doInBackground(String... params) {

            // The flags are checked in the order pixl, line, glass, box; anything else, including
            // simple, takes the final branch.
            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");
            String pixl = prefs.getString("pixl", "No name defined");

            if (pixl.equals("yes")) {
                bitmap5 = pixelateBlur();

                btmp = bitmap5;
                // The first run also fills the other four variants, so every thumbnail and variant
                // button has a bitmap.
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    flagFirst = false;
                }

            } else if (line.equals("yes")) {
                // A 0 in either coordinate makes the render fall back to the middle of the
                // full-size bitmap.
                if (finalX != 0 && finalY != 0) {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                } else {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, bitMap.getWidth() / 2, bitMap.getHeight() / 2, 0.02f);
                }

                btmp = bitmap2;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }

            } else if (glass.equals("yes")) {

                bitmap3 = gaussianBlur();
                btmp = bitmap3;

                // on the first run, pre-render the remaining previews as well
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }
            } else if (box.equals("yes")) {

                bitmap4 = boxBlur();

                btmp = bitmap4;

                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);

                    bitmap3 = gaussianBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }

            } else {
                // Chosen when simple is "yes", which is the state bindRadialView writes for the
                // first run.
                bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);

                btmp = bitmap1;

                if (flagFirst) {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();

                    flagFirst = false;
                }

            }
            return btmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            ovSrc = result;
            ovSrcFinal = result;
            ovSrcTemporary = result;
            // Scaled to the screen-fitted static bitmap, as in callMethod.
            ovSrc = Bitmap.createScaledBitmap(result, bitmap.getWidth(), bitmap.getHeight(), false);

            overlay_image.setImageBitmap(ovSrc);

            if (flag) {

                // One-time setup: show the fitted picture, size the radius bar, center the focus,
                // and fill the thumbnails.
                imageView.setImageBitmap(bitmap);

                // The integer division happens before the float conversion. For 1080 x 810 this
                // gives 540 and 405, the smaller 405 becomes the bar's max, and the radius starts
                // at 202.
                float temp = ovSrc.getWidth() / 2;
                float temp1 = ovSrc.getHeight() / 2;

                if (!(temp > temp1)) {
                    temp1 = temp;
                }

                radial_seekbar.setMax((int) temp1);
                newRadius = (int) (temp1 / 2);
                // setProgress runs before the listener is attached, so it triggers no redraw; the
                // explicit call below draws the first overlay.
                radial_seekbar.setProgress(newRadius);
                radial_seekbar.setOnSeekBarChangeListener(DslrActivity.this);
                // Set Default radials
                finalX = ovSrc.getWidth() / 2;
                finalY = ovSrc.getHeight() / 2;
                // The default focus is the middle of the overlay at half the maximum radius.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                // The thumbnails are filled only on this first run, when all five variants were
                // just rendered.
                img1.setImageBitmap(bitmap1);
                img2.setImageBitmap(bitmap2);
                img3.setImageBitmap(bitmap3);
                img4.setImageBitmap(bitmap4);
                img5.setImageBitmap(bitmap5);

                radial_footer.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                // Later runs, which come from onTouch with the line variant, redraw at the current
                // center and radius.
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
            }
            // Allows onTouch to start the next run.
            truecall = true;
        }

        @Override
        protected void onPreExecute() {

        }
    }


}
