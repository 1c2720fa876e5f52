package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evtaza.dslrsplasheffect.Advertisement;
import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_activities.ImageSaveFinalActivity;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_mytouch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hub of the editor. The image lives in static fields so each tool activity can read
 * originalBitmap and, on Next, replace it. onActivityResult then pushes the new bitmap onto the
 * undo list.
 */
public class EditingActivity extends AppCompatActivity implements  View.OnClickListener
{
    // this request code is used for activity result to apply changes done in Rotate
    public static final int RE_ROTATE = 1;
    // this request code is used for activity result to apply changes done in Adjust
    public static final int RE_ADJUST = 2;
    // this request code is used for activity result to apply changes done in Auto_Contrast
    public static final int RE_AUTO_CONTRAST = 3;
    // this request code is used for activity result to apply changes done in Draw
    public static final int RE_DRAW = 4;
    // this request code is used for activity result to apply changes done in Effect
    public static final int RE_EFFECT = 5;
    // this request code is used for activity result to apply changes done in Frame
    public static final int RE_FRAME = 6;
    // this request code is used for activity result to apply changes done in Sticker
    public static final int RE_STICKER = 7;
    // this request code is used for activity result to apply changes done in Text
    public static final int RE_TEXT = 8;
    // this request code is used for activity result to apply changes done in Crop
    public static final int RE_CROP = 9;

    /* these are the footer views which consist of the following options
        1. Crop
        2. Rotate
        3. Adjust
        4. Auto Contrast
        5. Draw
        6. Effect
        7. Frame
        8. Sticker
        9. Text
        */
    private LinearLayout lll_Crop;
    private ImageView ll_Crop;
    private ImageView ll_Rotate;
    private ImageView ll_Adjust;
    private ImageView ll_Auto_Contrast;
    private ImageView ll_Draw;
    private ImageView ll_Effect;
    private ImageView ll_Frame;
    private ImageView ll_Sticker;
    private ImageView ll_Text;

    // object of progressDialog
    private ProgressDialog pd;
    // declaration of object and variables for full screen ad
    private Context context;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private Advertisement advertisement;
    private Integer getCount;
    private InterstitialAd fbFullAd;

    // image currently being edited
    public static  Bitmap originalBitmap;
    public static Bitmap finalimageBitmap;

    // containers to maintain list for redo and undo task
    public  static ArrayList<Bitmap> undoBitmap = new ArrayList<Bitmap>();
    public static ArrayList<Bitmap> redoBitmap = new ArrayList<Bitmap>();

    // variable to get the object of frame layout
    private FrameLayout fl_ImageContainer;
    // path of the saved image, used for sharing
    public static String urlForShareImage;
    private SharedPreference preferenceHelper;

    //these are the top bar views
    private ImageView editing_Back;
    private ImageView editing_Next;
    private ImageView undo;
    private ImageView redo;
    private ImageView iv_Original_Image;
    private ImageView iv_CompareImage;
    private ImageView iv_Compare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editing);

        preferenceHelper = new SharedPreference(this);

        context = this;

        advertisement = new Advertisement(context);

        advertisement.loadGoogleIntertitial();


        // start editing from the final bitmap

        originalBitmap = NewGlobalConstants.finalBitmap;

        // The static lists outlive the activity, so they are emptied on each start. Otherwise
        // images from an earlier session would come back through undo.
        undoBitmap.clear();
        redoBitmap.clear();

        // this is for maintaining the lis for redo and undo
        undoBitmap.add(originalBitmap);

        bindViews();

        // Crop is offered only for pictures that came from the camera.
        if(NewGlobalConstants.isFromCamera)
        {
            lll_Crop.setVisibility(View.VISIBLE);
        }
        else
        {
            lll_Crop.setVisibility(View.GONE);
        }
    }

    /**
     * A tool activity may have replaced originalBitmap while this screen was stopped, so it is
     * shown again on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iv_Original_Image.setImageBitmap(originalBitmap);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews()
    {

        //binding top bar views
        bindTopBar();

        fl_ImageContainer = findViewById(R.id.fl_Image_Container);

        iv_Original_Image = findViewById(R.id.iv_Original_Image);
        iv_Original_Image.setImageBitmap(originalBitmap);

        iv_CompareImage = findViewById(R.id.iv_CompareImage);
        iv_CompareImage.setImageBitmap(NewGlobalConstants.finalBitmap);

        iv_Compare = findViewById(R.id.iv_Compare);
        iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        iv_CompareImage.setVisibility(View.VISIBLE);

                        return true;

                    case MotionEvent.ACTION_UP:

                        iv_CompareImage.setVisibility(View.GONE);

                        return true;

                }
                return false;
            }
        });



        iv_Original_Image.setOnTouchListener(new MultiTouchListener());

        bindFooter();
    }

    private void bindTopBar()
    {
        //binding views of the top bar which consists of following  :
        // 1. Back
        // 2. Next
        // 3. Undo
        // 4. Redo

        // back
        editing_Back = findViewById(R.id.editing_Back);
        editing_Back.setOnClickListener(this);


        // next
        editing_Next = findViewById(R.id.editing_Next);
        editing_Next.setOnClickListener(this);


        // undo
        undo = findViewById(R.id.undo);
        undo.setOnClickListener(this);


        // redo
        redo = findViewById(R.id.redo);
        redo.setOnClickListener(this);
    }

    private void bindFooter()
    {
        //all views  of the footer are binded of the following :
        //1. crop
        //2. rotate
        //3. adjust
        //4. auto contrast
        //5. draw
        //6. effect
        //7. frame
        //8. sticker
        //9. text

        lll_Crop = findViewById(R.id.lll_Crop);

        // set onclick listener to the crop to launch new crop activity
        ll_Crop = findViewById(R.id.ll_Crop);
        ll_Crop.setOnClickListener(this);

        // set onclick listener to the rotate to launch new rotate activity
        ll_Rotate = findViewById(R.id.ll_Rotate);
        ll_Rotate.setOnClickListener(this);

        // set onclick listener to the Adjust to launch new adjust activity
        ll_Adjust = findViewById(R.id.ll_Adjust);
        ll_Adjust.setOnClickListener(this);

        // set onclick listener to the Auto Contrast to launch new auto contrast activity
        ll_Auto_Contrast = findViewById(R.id.ll_Auto_Contrast);
        ll_Auto_Contrast.setOnClickListener(this);

        // set onclick listener to the Draw to launch new draw activity
        ll_Draw = findViewById(R.id.ll_Draw);
        ll_Draw.setOnClickListener(this);

        // set onclick listener to the Effect to launch new effect activity
        ll_Effect = findViewById(R.id.ll_Effect);
        ll_Effect.setOnClickListener(this);

        // set onclick listener to the Frame to launch new frame activity
        ll_Frame = findViewById(R.id.ll_Frame);
        ll_Frame.setOnClickListener(this);

        // set onclick listener to the Sticker to launch new sticker activity
        ll_Sticker = findViewById(R.id.ll_Sticker);
        ll_Sticker.setOnClickListener(this);

        // set onclick listener to the Text to launch new text activity
        ll_Text = findViewById(R.id.ll_Text);
        ll_Text.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        // Runs on every click, undo and back included, so originalBitmap must not be null here.
        NewGlobalConstants.finalBitmapHeight = originalBitmap.getHeight();
        NewGlobalConstants.finalBitmapWidth = originalBitmap.getWidth();

        switch (view.getId())
        {
            case R.id.editing_Back:

                finish();

                break;

            case R.id.editing_Next:

                // The ad loads asynchronously and shows itself from its listener, and saving does
                // not wait for it.
                StartInterstitialAd();

                pd = new ProgressDialog(EditingActivity.this);

                pd.setMessage(getResources().getString(R.string.plzwait));
                Log.e("22","22");

                pd.show();

                // SaveTask runs synchronously on the UI thread between show and dismiss.
                SaveTask();

                pd.dismiss();

                break;
            case R.id.redo:

                redoTask();

                break;

            case R.id.undo:

                undoTask();

                break;

            case R.id.ll_Crop:

                startActivityForResult(new Intent(EditingActivity.this, ReplicaCropActivity.class), RE_CROP);

                break;

            case R.id.ll_Rotate:

                startActivityForResult(new Intent(EditingActivity.this, RotateActivity.class), RE_ROTATE);

                break;

            case R.id.ll_Adjust:

                startActivityForResult(new Intent(EditingActivity.this, AdjustActivity.class), RE_ADJUST);

                break;

            case R.id.ll_Auto_Contrast:

                startActivityForResult(new Intent(EditingActivity.this, AutoContrastActivity.class), RE_AUTO_CONTRAST);

                break;

            case R.id.ll_Draw:

                startActivityForResult(new Intent(EditingActivity.this, DrawingActivity.class), RE_DRAW);

                break;

            case R.id.ll_Effect:

                startActivityForResult(new Intent(EditingActivity.this, EffectActivity.class), RE_EFFECT);

                break;

            case R.id.ll_Frame:

                startActivityForResult(new Intent(EditingActivity.this, PhotoFrameActivity.class), RE_FRAME);

                break;

            case R.id.ll_Sticker:

                startActivityForResult(new Intent(EditingActivity.this, StickersActivity.class), RE_STICKER);

                break;

            case R.id.ll_Text:

                startActivityForResult(new Intent(EditingActivity.this, PhotoTextActivity.class), RE_TEXT);

                break;

        }

    }

    private void undoTask()
    {
        // With one entry, only the starting image is left, and it is never moved to redo.
        if(undoBitmap.size()==1){

            Toast.makeText(EditingActivity.this, "No Task to undo", Toast.LENGTH_SHORT).show();

        }else{


            //adding the last element of undoBitmap to redoBitmp

            redoBitmap.add(undoBitmap.get(undoBitmap.size()-1));


            //removing last element of undoBitmap

            undoBitmap.remove(undoBitmap.size()-1);


            //setting originalBitmap with last element of undobitmap array

            if(undoBitmap.size() == 1){

                // Back at the start: this is the same object as undoBitmap[0] as long as
                // finalBitmap has not been reassigned since onCreate.
                originalBitmap = NewGlobalConstants.finalBitmap;

            }else{

                originalBitmap = undoBitmap.get(undoBitmap.size()-1);

            }


            //refresh originalImageView

            iv_Original_Image.setImageBitmap(originalBitmap);

        }
    }

    private void redoTask()
    {
        if(redoBitmap.size()==0){

            Toast.makeText(EditingActivity.this, "No Task to redo", Toast.LENGTH_SHORT).show();

        }else{


            //adding the last element of redoBitmap to undoBitmap array

            undoBitmap.add(redoBitmap.get(redoBitmap.size()-1));


            //removing the last element of redoBitmap array

            redoBitmap.remove(redoBitmap.size()-1);


            //setting originalbitmap with last element of undoBitmap array

            originalBitmap = undoBitmap.get(undoBitmap.size()-1);


            // refresh originalImageView

            iv_Original_Image.setImageBitmap(originalBitmap);

        }
    }

    /**
     * Snapshot the container at view size, trim fully transparent edges, then save. If every pixel
     * is transparent the trim returns null, compress throws, and the catch in saveImage shows
     * "Image not saved".
     */
    private void SaveTask()
    {

        // convert the image container to a bitmap

        finalimageBitmap = getLayoutBitmap(fl_ImageContainer);

        // to crop the transparent borders off the bitmap
        finalimageBitmap = CropBitmapTransparency(finalimageBitmap);

        // to save the bitmap, and show it once saved
        if (saveImage(finalimageBitmap))
            startActivity(new Intent(EditingActivity.this, ImageSaveFinalActivity.class));
    }

    private Bitmap getLayoutBitmap(View view)
    {

        Bitmap bitmap =Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        return bitmap;
    }

    /**
     * Returns the smallest rectangle holding every pixel with alpha above 0. Example: in a 100x80
     * bitmap with opaque pixels spanning x 10..89 and y 5..74, the result is 80x70 starting at
     * (10, 5). Returns null when no pixel has alpha.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {

        // Min starts past the last index and max at -1, so if no pixel is hit, max stays below min
        // and the check below returns null.
        int minX = sourceBitmap.getWidth();

        int minY = sourceBitmap.getHeight();

        int maxX = -1;

        int maxY = -1;

        // One getPixel call per pixel, so a 1000x1000 snapshot costs a million calls on the UI
        // thread.
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // getPixel gives ARGB and the shift is signed, so the mask is needed: 0x80FFFFFF
                // >> 24 is 0xFFFFFF80, and & 255 leaves 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;

                if(alpha > 0)
                {

                    if(x < minX) minX = x;

                    if(x > maxX) maxX = x;

                    if(y < minY) minY = y;

                    if(y > maxY) maxY = y;

                }

            }

        }

        if((maxX < minX) || (maxY < minY))
            return null;

        return Bitmap.createBitmap(sourceBitmap, minX, minY, ((maxX - minX) + 1), ((maxY - minY) + 1));
    }

    private boolean saveImage(Bitmap finalBitmap)
    {

        File sdDir = Environment.getExternalStorageDirectory();

        File mydir = new File(sdDir.getAbsolutePath() + "/" + NewGlobalConstants.Edit_Folder_name);

        mydir.mkdirs();


        // The counter is stored before the file is written, so a failed save still uses up its
        // number. Names run DSLR_Camera_Effect_1.jpeg, _2 and so on, and an existing file of the
        // same name is overwritten.
        getCount = SharedPreference.getPreferenceCount(this, "fileCount", 0);

        getCount = getCount + 1;

        SharedPreference.setPreferenceCount(this, "fileCount", getCount);

        getCount = SharedPreference.getPreferenceCount(this, "fileCount", 0);

        String original_file_name = "DSLR_Camera_Effect_" + getCount + ".jpeg";

        File Edit_file = new File(mydir, original_file_name);

        Edit_file.renameTo(Edit_file);

        String uriForCacheFile="file://" +
                 sdDir.getAbsolutePath() + "/" + NewGlobalConstants.Edit_Folder_name + "/" + original_file_name;

        // Set before writing, so it points at this path even when the write fails.
        urlForShareImage = sdDir.getAbsolutePath() + "/" + NewGlobalConstants.Edit_Folder_name + "/" + original_file_name;

        Log.d("cache uri=",uriForCacheFile);

        try
        {
            OutputStream out_stream = new FileOutputStream(Edit_file);

            // JPEG at quality 100; JPEG keeps no alpha channel.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out_stream);

            out_stream.flush();

            out_stream.close();

            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Edit_file)));

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Toast.makeText(EditingActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();

            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a tool left with Back hands the picture back unchanged: no undo step, and redo stays
        if (originalBitmap == undoBitmap.get(undoBitmap.size() - 1))
            return;

        // A new edit starts a new branch, so older undone images can no longer be redone. This
        // comes after the same-reference check so that leaving a tool with Back keeps redo.
        redoBitmap.clear();

        // resultCode is not read. A change is detected only by the reference check above, and
        // every case does the same push and refresh.
        switch (requestCode)
        {
            case RE_ROTATE:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_ADJUST:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_AUTO_CONTRAST:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_DRAW:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_EFFECT:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_FRAME:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_STICKER:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_TEXT:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;

            case RE_CROP:

                undoBitmap.add(originalBitmap);

                iv_Original_Image.setImageBitmap(originalBitmap);

                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Same as the Back button. The undo and redo lists stay filled until the next onCreate
        // clears them.
        finish();

    }

    private void StartInterstitialAd() {

        // AD_TYPE "0" picks AdMob and any other number picks Facebook. A stored value that is not
        // an integer makes parseInt throw.
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {

            loadGoogleIntertitial();


        } else {

            loadFbFullAd();

        }
    }

    public void loadGoogleIntertitial(){
        this.interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Shows the ad as soon as it loads. A failed load is ignored and nothing is shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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


}
