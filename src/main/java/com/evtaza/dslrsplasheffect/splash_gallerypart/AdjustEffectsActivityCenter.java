/*
 * Lets the user keep one circular spot of a gallery photo sharp while the rest is blurred in one
 * of five styles, then saves the composed picture as a PNG. The source bitmap comes from
 * NewGlobalConstants.GalleryBitmap and is shown untouched in imageView. LongOperation builds the
 * blurred variants off the main thread, and the chosen one is placed over the original in
 * overlay_image with a feathered transparent hole cut at finalX/finalY with radius newRadius. The
 * selected style is kept as five yes/no strings in the "MY_PREFS_NAME" preferences, which onClick
 * writes and onTouch and doInBackground read. Touch moves the hole, one seekbar sets its radius
 * and another the overlay alpha, and Done saves on a worker thread and shows a toast once the
 * progress dialog closes.
 */
package com.evtaza.dslrsplasheffect.splash_gallerypart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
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
import com.evtaza.dslrsplasheffect.splash_DSLRPart.blurEffects.RadialBlurClass;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.gpuimage.GPUImageFilterTools;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.imagedslr.ExifUtils;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class AdjustEffectsActivityCenter extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Static flags that onBackPressed resets to false before finishing.
     */
    static Boolean bool = false;
    static Boolean boolToast = false;
    static Bitmap overlayBitmap;
    static Bitmap ovSrcTemporary;
    /**
     * The same object as originalBitmap and bitMap; its size is the target every overlay variant
     * is scaled to, so overlay coordinates match the photo.
     */
    static Bitmap bitmap;
    static float screenWidth, screenHeight;
    RelativeLayout completePicture;
    static Bitmap completePictureBitmap;
    static Bitmap originalBitmap;
    private Context context;
    /**
     * ovSrc is the current variant scaled to the photo's size, which
     * loadBitmapForFocusEffectForSeek cuts the hole from; ovSrcFinal and the static ovSrcTemporary
     * keep the variant before scaling.
     */
    Bitmap ovSrc, ovSrcFinal;
    Boolean alreadyExecuted = false;
    Shader shader, m_bitmapShader;
    int blurRadius = 50, blurValue = 200;
    Boolean boolCameFromSaveActivity = false;
    Boolean boolFinishAddOverlayActivity = false;
    float br = 60;
    int brNew = 50;
    int fadeStep = 1;
    int cornerBlur = 4;
    int count = 0;
    Paint m_paint, m_blurPaint;
    /**
     * Centre of the sharp spot in overlay_image touch coordinates; both stay 0 until the first
     * LongOperation result or touch sets them.
     */
    float finalX = 0, finalY = 0;
    /**
     * flag is true until onPostExecute has done its one-time setup of the seekbar and thumbnails;
     * flagFirst is true until doInBackground has produced all five variants.
     */
    boolean flag = true, flagFirst = true;
    int heightOffset = 0;
    int min = 1;
    int newAlpha = 0;
    /**
     * Radius of the sharp circle in pixels, reset to a quarter of the shorter image side on the
     * first result.
     */
    int newRadius = 250;
    private Paint blurPaintLine;
    /**
     * Cached blur variants in button order: simple, line, glass, box, pixl; callMethod and the
     * thumbnails read them.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    Typeface typeface;
    /**
     * Keeps more than one LongOperation from being started by touches in line mode; onPostExecute
     * sets it back to true.
     */
    boolean truecall = true;
    ImageView imageView;
    Bitmap bitMap;
    Matrix matrix;
    int wd;
    int he;
    Canvas canvas;
    SeekBar overlay_transparency, seekbar;
    ImageView overlay_image, img1, img2, img3, img4, img5;
    String folderPath;
    LinearLayout footer;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String root;
    File newDir, file;
    Button done, back;
    String mypath, fotoname;
    TextView tap_to_touch;
    FileOutputStream out;
    RelativeLayout rel_lay;
    RelativeLayout.LayoutParams params;
    private View[] up_setArr = new View[5];
    private TextView[] up_setTextArr = new TextView[5];
    private Advertisement advertisement;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbFullAd;
    private SharedPreference preferenceHelper;
    private int width;
    private Paint blurPaintLine2;
    int widthOffset = 0;

    /**
     * Sets up a full-screen window without a title before setContentView, since window features
     * have to be requested before content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferenceHelper = new SharedPreference(AdjustEffectsActivityCenter.this);
        setContentView(R.layout.activity_adjust_effects_activity_center);
        context = AdjustEffectsActivityCenter.this;
        advertisement = new Advertisement(context);
        advertisement.loadGoogleIntertitial();
        bindViews();
    }

    /**
     * Binds the views, sets up the ring paints, resets the style flags to "simple" and starts the
     * first background blur run, which is why all flags are written before LongOperation reads
     * them.
     */
    private void bindViews() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        done = findViewById(R.id.done);
        done.setOnClickListener(this);

        completePicture = findViewById(R.id.complete_image);
        imageView = findViewById(R.id.imageView);
        overlay_image = findViewById(R.id.overlay_image);
        overlay_image.setOnTouchListener(this);
        // Matches the overlay_transparency start below: progress 170 plus min 1 gives alpha 171.
        overlay_image.setAlpha(171);
        tap_to_touch = findViewById(R.id.tap_to_touch);
        footer = findViewById(R.id.footer);
        seekbar = findViewById(R.id.seekbar);
        overlay_transparency = findViewById(R.id.overlay_transparency);
        // With max 254 and min 1 added in onProgressChanged, the alpha runs from 1 to 255.
        overlay_transparency.setMax(254);
        overlay_transparency.setProgress(170);
        overlay_transparency.setOnSeekBarChangeListener(this);

        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);

        up_setArr[0] = findViewById(R.id.imag_blur_simple);
        up_setArr[1] = findViewById(R.id.imag_blur_line);
        up_setArr[2] = findViewById(R.id.imag_blur_glassrine);
        up_setArr[3] = findViewById(R.id.imag_blur_box);
        up_setArr[4] = findViewById(R.id.imag_blur_pixl);
        for (View view : up_setArr) {
            view.setOnClickListener(this);
        }

        // Solid 10 px white ring drawn inside the sharp circle's edge.
        blurPaintLine = new Paint();
        blurPaintLine.setStrokeWidth(10f);
        blurPaintLine.setStyle(Paint.Style.STROKE);
        blurPaintLine.setColor(Color.WHITE);
        // Copy of the solid ring paint with 7 px width and 20 on, 25 off dashes, drawn outside the
        // circle's edge.
        blurPaintLine2 = new Paint(blurPaintLine);
        blurPaintLine2.setStrokeWidth(7f);
        blurPaintLine2.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));

        // screenWidth sets the feather width in loadBitmapForFocusEffectForSeek.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        originalBitmap = NewGlobalConstants.GalleryBitmap;
        bitmap = originalBitmap;
        bitMap = originalBitmap;

        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("simple", "yes");
        editor.putString("line", "no");
        editor.putString("glass", "no");
        editor.putString("box", "no");
        editor.putString("pixl", "no");
        // commit writes at once, so the flags are in place when doInBackground reads them on its
        // worker thread.
        editor.commit();
        setSelected(R.id.imag_blur_simple);

        new LongOperation().execute("");
    }

    /**
     * Picks the interstitial network from the stored AD_TYPE string: 0 chooses AdMob, any other
     * number Facebook; a non-numeric value makes Integer.parseInt throw.
     */
    private void StartInterstitialAd() {
        int ad_type = Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE));
        if (ad_type == 0) {
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Builds an AdMob interstitial with the unit id from preferences and shows it as soon as it
     * loads; the other callbacks are left empty.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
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

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Builds a Facebook interstitial with AppConstants.FB_INTERSTITIAL and shows it from
     * onAdLoaded, so it appears as soon as it is ready.
     */
    private void loadFbFullAd() {
        fbFullAd = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
        fbFullAd.loadAd();
        fbFullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                fbFullAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }
    /**
     * Gives the button with the given id the rect_shape background and clears the background of
     * the other four, so exactly one style looks selected.
     */
    public void setSelected(int id){
        for (int i=0;i<up_setArr.length;i++){
            View view=up_setArr[i];
            if (view.getId()==id){
                view.setBackgroundResource(R.drawable.rect_shape);
            }
            else{
                view.setBackgroundResource(0);
            }
        }
    }

    /**
     * Redraws the overlay as the current blurred variant with a soft-edged transparent circle at
     * (finalX, finalY), so the sharp photo below shows through there. It stores radius in
     * newRadius, sets overlay_image itself and returns ovSrc unchanged; callers ignore the result.
     * It needs ovSrc to be set, which happens first in onPostExecute.
     */
    private Bitmap loadBitmapForFocusEffectForSeek(int radius, float finalX, float finalY) {
        newRadius = radius;
        int halfRadius = newRadius / 2;
        // Feather width is a tenth of the screen width, e.g. 1080 px wide gives a 108 px blur on
        // the circle edge.
        br = screenWidth / 10;
        Bitmap bitmap = Bitmap.createBitmap(ovSrc.getWidth(), ovSrc.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The mask filter blurs the filled circle's edge, so its alpha fades out past the radius
        // instead of stopping hard.
        paint.setMaskFilter(new BlurMaskFilter(br, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path circlePath = new Path();
        circlePath.addCircle(finalX, finalY, newRadius, Path.Direction.CW);
        canvas.drawPath(circlePath, paint);
        // SRC_OUT keeps the source only where the circle just drawn is transparent, so the blurred
        // image fills everything outside the circle and fades in across the feathered edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setMaskFilter(null);
        canvas.drawBitmap(ovSrc, 0, 0, paint);
        // Rings 30 px inside and outside the radius mark the sharp area; they are drawn after the
        // cutout so they are not erased.
        canvas.drawCircle(finalX, finalY, newRadius - 30, blurPaintLine);
        canvas.drawCircle(finalX, finalY, newRadius + 30, blurPaintLine2);
        overlay_image.setImageBitmap(bitmap);
        return ovSrc;
    }

    /**
     * Back finishes, Done saves, and the five style buttons store their flag and swap in the
     * matching cached variant.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.done) {
            // The drawing cache of the layout holding both images gives the composite as shown; it
            // is copied with createBitmap before the cache is turned off and must be taken on the
            // UI thread before the worker starts.
            completePicture.setDrawingCacheEnabled(true);
            completePictureBitmap = Bitmap.createBitmap(completePicture.getDrawingCache());
            completePicture.setDrawingCacheEnabled(false);
            final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", getString(R.string.plzwait), true);
            Log.e("11", "11");
            ringProgressDialog.setCancelable(false);
            // saveImage runs off the UI thread; the one-second sleep keeps the dialog up a little,
            // and any exception is swallowed so dismiss still runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveImage();
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                    ringProgressDialog.dismiss();
                }
            }).start();

            // The toast is tied to the dialog's dismissal so it appears only after saveImage has
            // set mypath.
            ringProgressDialog.setOnDismissListener(new SaveToastListener());
        } else {
            // Each case sets exactly one flag to "yes" so onTouch and doInBackground agree on the
            // style, then shows the variant LongOperation already cached.
            switch (id) {
                case R.id.imag_blur_simple:
                    setSelected(R.id.imag_blur_simple);
                    editor.putString("simple", "yes");
                    editor.putString("line", "no");
                    editor.putString("glass", "no");
                    editor.putString("box", "no");
                    editor.putString("pixl", "no");
                    editor.commit();
                    callMethod(bitmap1);

                    break;
                case R.id.imag_blur_line:
                    setSelected(R.id.imag_blur_line);
                    editor.putString("simple", "no");
                    editor.putString("line", "yes");
                    editor.putString("glass", "no");
                    editor.putString("box", "no");
                    editor.putString("pixl", "no");
                    editor.commit();
                    callMethod(bitmap2);

                    break;
                case R.id.imag_blur_glassrine:
                    setSelected(R.id.imag_blur_glassrine);
                    editor.putString("simple", "no");
                    editor.putString("line", "no");
                    editor.putString("glass", "yes");
                    editor.putString("box", "no");
                    editor.putString("pixl", "no");
                    editor.commit();
                    callMethod(bitmap3);

                    break;
                case R.id.imag_blur_box:
                    setSelected(R.id.imag_blur_box);
                    editor.putString("simple", "no");
                    editor.putString("line", "no");
                    editor.putString("glass", "no");
                    editor.putString("box", "yes");
                    editor.putString("pixl", "no");
                    editor.commit();
                    callMethod(bitmap4);

                    break;
                case R.id.imag_blur_pixl:
                    setSelected(R.id.imag_blur_pixl);
                    editor.putString("simple", "no");
                    editor.putString("line", "no");
                    editor.putString("glass", "no");
                    editor.putString("box", "no");
                    editor.putString("pixl", "yes");
                    editor.commit();
                    callMethod(bitmap5);

                    break;
            }
        }
    }

    /**
     * Makes btmap the overlay source, scales it to the original's size and re-cuts the hole at the
     * current centre and radius, so switching styles keeps the spot in place. It relies on the
     * variants from the first LongOperation run.
     */
    private void callMethod(Bitmap btmap) {
        ovSrc = btmap;
        ovSrcFinal = ovSrc;
        ovSrcTemporary = ovSrc;
        ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(),
                false);
        overlay_image.setImageBitmap(ovSrc);
        loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
    }

    /**
     * Writes completePictureBitmap as a PNG into a folder named after app_name under external
     * storage, e.g. Image_ plus the current milliseconds plus .png. A file with the same name is
     * deleted first, and on any exception mypath is set to null so SaveToastListener reports the
     * failure.
     */
    private void saveImage() {
        root = Environment.getExternalStorageDirectory().toString();
        newDir = new File(root + "/" + getResources().getString(R.string.app_name).toString());
        newDir.mkdirs();
        fotoname = "Image_" + System.currentTimeMillis() + ".png";
        File file = new File(newDir, fotoname);
        mypath = file.getAbsolutePath();
        if (file.exists()) {
            file.delete();
        }
        mypath = file.getAbsolutePath();
        // Try-with-resources closes the stream even when compress throws; the quality of 90 has no
        // effect for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            completePictureBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            folderPath = root + "/" + fotoname;
            addImageGallery(file);
        } catch (Exception e) {
            mypath = null; // nothing saved
        }
    }

    /**
     * Inserts a MediaStore row holding the saved file's path and PNG MIME type so gallery apps
     * list the image.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes this screen when the flag has been set and then clears it.
        if (boolFinishAddOverlayActivity) {
            finish();
            boolFinishAddOverlayActivity = false;
        }
    }

    @Override
    public void onBackPressed() {
        bool = false;
        boolToast = false;
        this.finish();
    }


    /**
     * The radius seekbar redraws the hole at once; the transparency seekbar sets the overlay alpha
     * to progress plus 1, e.g. 170 gives 171.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.seekbar) {
            newRadius = progress;
            loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

        } else if (id == R.id.overlay_transparency) {
            newAlpha = min + progress;
            overlay_image.setAlpha(newAlpha);
            Log.e("overlay_transparency", "" + newRadius);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Moves the sharp spot to the touched point. In line mode the radial blur depends on that
     * point, so a new LongOperation is started unless one is already running; the other styles
     * only re-cut the hole. Returning true consumes the event so move events keep arriving and the
     * spot follows the finger.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        finalX = motionEvent.getX();
        finalY = motionEvent.getY();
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
        // After the first touch the hint text is hidden for good.
        alreadyExecuted = true;
        if (alreadyExecuted) {
            tap_to_touch.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Applies a Gaussian blur filter, adjusted with 100, to bitMap through GPUImage and returns
     * the filtered copy; used for the "glass" style.
     */
    private Bitmap gaussianBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        final GPUImageGaussianBlurFilter newFilter = new GPUImageGaussianBlurFilter();
        mGPUImage.setFilter(newFilter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(newFilter);
        mFilterAdjuster.adjust(100);
        mGPUImage.requestRender();

        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Same flow as gaussianBlur with a box blur filter; used for the "box" style.
     */
    private Bitmap boxBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        final GPUImageBoxBlurFilter newFilter = new GPUImageBoxBlurFilter();
        mGPUImage.setFilter(newFilter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(newFilter);
        mFilterAdjuster.adjust(100);
        mGPUImage.requestRender();

        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Same flow with a pixelation filter adjusted with 10; used for the "pixl" style.
     */
    private Bitmap pixelateBlur() {
        GPUImage mGPUImage = new GPUImage(this);
        final GPUImagePixelationFilter newFilter = new GPUImagePixelationFilter();
        mGPUImage.setFilter(newFilter);
        GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(newFilter);
        mFilterAdjuster.adjust(10);
        mGPUImage.requestRender();

        return mGPUImage.getBitmapWithFilterApplied(bitMap);
    }

    /**
     * Builds blur variants in the background behind a progress dialog and hands the selected one
     * to the overlay. Each run rebuilds only the selected variant, except the first, which fills
     * all five.
     */
    private class LongOperation extends AsyncTask<String, Void, Bitmap> {

        ProgressDialog pd;
        Bitmap btmp;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(AdjustEffectsActivityCenter.this);
            pd.setMessage(getResources().getString(R.string.plzwait));
            Log.e("22", "22");
            pd.show();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected Bitmap doInBackground(String... output) {
            String simple = prefs.getString("simple", "No name defined");
            String line = prefs.getString("line", "No name defined");
            String glass = prefs.getString("glass", "No name defined");
            String box = prefs.getString("box", "No name defined");
            // The selected style is computed first and returned; the flagFirst block then fills
            // the other four once so thumbnails and callMethod have them.
            if (simple.equals("yes")) {
                bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                btmp = bitmap1;
                if (flagFirst) {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    bitmap5 = pixelateBlur();
                    flagFirst = false;
                }

            } else if (line.equals("yes")) {
                // Before any touch the centre is still 0, so the radial blur uses the middle of
                // the photo, e.g. 540, 960 for a 1080 by 1920 image.
                if (finalX == 0 || finalY == 0) {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, bitMap.getWidth() / 2,
                            bitMap.getHeight() / 2, 0.02f);
                } else {
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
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
                bitmap5 = pixelateBlur();
                btmp = bitmap5;
                if (flagFirst) {
                    bitmap1 = ExifUtils.fastblur(bitMap, 1, 60);
                    bitmap2 = RadialBlurClass.doRadialBlur(bitMap, finalX, finalY, 0.02f);
                    bitmap3 = gaussianBlur();
                    bitmap4 = boxBlur();
                    flagFirst = false;
                }
            }


            return btmp;

        }

        /**
         * Runs on the UI thread: scales the result to the photo's size and shows it. The first
         * time it also sets up the radius seekbar, centres the spot and fills the thumbnails;
         * later runs only re-cut the hole at the current centre and radius.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            pd.dismiss();


            ovSrc = result;
            ovSrcFinal = ovSrc;
            ovSrcTemporary = ovSrc;

            ovSrc = Bitmap.createScaledBitmap(ovSrc, bitmap.getWidth(), bitmap.getHeight(), false);
            overlay_image.setImageBitmap(ovSrc);
            if (flag) {
                imageView.setImageBitmap(bitmap);
                int s;
                // s is half the shorter side, e.g. 1080 by 1920 gives s = 540, seekbar max 540 and
                // a start radius of 270.
                if (ovSrc.getWidth() / 2 > ovSrc.getHeight() / 2) {
                    s = ovSrc.getHeight() / 2;
                } else {
                    s = ovSrc.getWidth() / 2;
                }
                seekbar.setMax(s);
                newRadius = s / 2;
                seekbar.setProgress(newRadius);
                // The listener is attached after setProgress, so that call does not trigger
                // onProgressChanged; the hole is drawn once just below.
                seekbar.setOnSeekBarChangeListener(AdjustEffectsActivityCenter.this);
                finalX = ovSrc.getWidth() / 2;
                finalY = ovSrc.getHeight() / 2;
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);
                img1.setImageBitmap(bitmap1);
                img2.setImageBitmap(bitmap2);
                img3.setImageBitmap(bitmap3);
                img4.setImageBitmap(bitmap4);
                img5.setImageBitmap(bitmap5);
                footer.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                loadBitmapForFocusEffectForSeek(newRadius, finalX, finalY);

            }
            // Lets the next touch in line mode start a new run.
            truecall = true;
        }

    }

    /**
     * Shows the save result when the progress dialog closes: the saved path, or "Image not saved"
     * when saveImage left mypath null.
     */
    class SaveToastListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            Toast.makeText(getApplicationContext(), mypath == null ? "Image not saved" : getResources().getString(R.string.savedtofolder).toString() + mypath, Toast.LENGTH_SHORT).show();
        }
    }
}
