/*
 * Runs a full-screen camera screen that applies an adjustable effect to either the live camera
 * feed or a still image picked from the device. Four seek bars feed seekcall, which turns their
 * progress into the lineCenter, lineScale, lineSpread and effectAmount values on the shared
 * CameraView. It also swaps the visible buttons depending on whether cameraView.sourceBitmap holds
 * an image. Picking content goes through request code 7 in onActivityResult; a picked image is
 * decoded, handed to cameraView, and its folder and base name are kept in saveDirectory and
 * imageName when that folder is writable. Several fields are static, so other classes can read or
 * change them without a reference to this activity.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtaza.dslrsplasheffect.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One onClick switch, keyed on the view id, handles every button registered with this listener;
 * the shutter and save buttons use a separate ShutterClickListener instead.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TiltShiftCam";

    /**
     * When true, the open button asks for video and onActivityResult passes the result to
     * setVideo; nothing in this class sets it.
     */
    public static boolean videoMode = false;
    private FrameLayout camera_container;
    private Context context;
    /**
     * Static, so gesture listeners and other classes can reach the view; it is replaced each time
     * Bind runs.
     */
    public static CameraView cameraView;
    private LinearLayout ll_Seek_Title;
    private LinearLayout ll_Seek_Panels;
    private TextView tv_Position, tv_Range, tv_Saturation, tv_Blur;
    private ImageView camera_Rotate, camera_Switch;
    AlphaAnimation overlayFadeAnimation;
    private MediaActionSound mediaActionsound;
    private ImageView open, rotate, close, setting;
    /**
     * Resolved once when the class loads; saveDirectory falls back to it whenever an image is
     * closed or a new one is picked.
     */
    public static File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    public File saveDirectory = dcimDirectory;
    public static SeekBar sb_Position, sb_Blur, sb_Range, sb_Saturation;
    private OverlayView overlayView;
    private LinearLayout seek;
    /**
     * Holds the last file given to saveBitmap, set before the write is attempted.
     */
    public static File path;
    /**
     * Flipped between true and false on each camera switch.
     */
    public static boolean flipped = false;
    /**
     * Base name, without extension, of the picked image when its folder is writable; null
     * otherwise.
     */
    public static String imageName;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is first measured
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        Bind();


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void Bind() {
        context = this;
        cameraView = findViewById(R.id.cameraView);
        camera_container = findViewById(R.id.camera_container);
        overlayView = findViewById(R.id.overlayView);


        seek = findViewById(R.id.seek);
        ll_Seek_Panels = findViewById(R.id.ll_Seek_Panels);
        ll_Seek_Title = findViewById(R.id.ll_Seek_Title);

        sb_Position = findViewById(R.id.sb_Position);

        sb_Blur = findViewById(R.id.sb_Blur);
        sb_Range = findViewById(R.id.sb_Range);
        sb_Saturation = findViewById(R.id.sb_Saturation);

        // These defaults give, through seekcall, lineCenter -0.1, lineScale 0.125, lineSpread 0.1
        // and effectAmount 1.0.
        sb_Position.setProgress(450);
        sb_Blur.setProgress(500);
        sb_Range.setProgress(100);
        sb_Saturation.setProgress(500);


        // Any progress change, whether from the user or from code, recomputes all four effect
        // values, not just the one that moved.
        SeekBar[] seekBars = {sb_Blur, sb_Position, sb_Range, sb_Saturation};
        for (SeekBar seekBar : seekBars)
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekcall();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


        tv_Position = findViewById(R.id.tv_Position);
        tv_Range = findViewById(R.id.tv_Range);
        tv_Saturation = findViewById(R.id.tv_Saturation);
        tv_Blur = findViewById(R.id.tv_Blur);

        tv_Position.setOnClickListener(this);
        tv_Range.setOnClickListener(this);
        tv_Saturation.setOnClickListener(this);
        tv_Blur.setOnClickListener(this);

        SeekBar[] bars = {sb_Blur, sb_Position, sb_Range, sb_Saturation};
        for (SeekBar seekBar : bars){


            // A one-element array lets the gesture listener and the touch listener share one
            // mutable flag; the progress passed here is the default set above.
            boolean[] value = {false};
            GestureDetector gestureDetector = new GestureDetector(new SeekBarGestureListener(this,seekBar, seekBar.getProgress(), value));
            seekBar.setOnTouchListener(new SeekBarTouchListener(this, value, gestureDetector));
        }


        // The shutter sound is loaded once and released in onDestroy; the photo and save buttons
        // share the same listener instance.
        mediaActionsound = new MediaActionSound();
        mediaActionsound.load(MediaActionSound.SHUTTER_CLICK);
        ShutterClickListener shutterClickListener = new ShutterClickListener(this, mediaActionsound, findViewById(R.id.flashView), context);
        findViewById(R.id.photo).setOnClickListener(shutterClickListener);
        findViewById(R.id.save).setOnClickListener(shutterClickListener);

        open = findViewById(R.id.open);
        open.setOnClickListener(this);

        setting = findViewById(R.id.setting);
        setting.setOnClickListener(this);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        rotate = findViewById(R.id.rotate);
        rotate.setOnClickListener(this);


        // Pinches on the camera view go to the scale detector and other gestures to the position
        // detector, both wrapped by one touch listener.
        cameraView.setOnTouchListener(new CameraTouchListener(this, new ScaleGestureDetector(this, new RangeScaleListener(this)), new GestureDetector(this, new PositionGestureListener(this))));
        overlayView.setVisibility(View.VISIBLE);


        Glide.with(this).load(R.drawable.gallery).into(open);


        camera_Rotate = findViewById(R.id.camera_Rotate);
        camera_Switch = findViewById(R.id.camera_Switch);

        camera_Rotate.setOnClickListener(this);
        camera_Switch.setOnClickListener(this);

        // Runs once at startup so the effect values and button visibility match the defaults
        // before any bar is moved.
        seekcall();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Scales each progress by 0.001; lineCenter is remapped to 2x-1, so progress 0 gives -1, 500
     * gives 0 and 1000 gives 1, while blur is divided by four and saturation doubled.
     */
    private void seekcall() {
        cameraView.lineCenter = 2 * (sb_Position.getProgress() * 0.001f) - 1;
        cameraView.lineScale = (sb_Blur.getProgress() * .001f / 4);
        cameraView.lineSpread = (sb_Range.getProgress() * 0.001f);
        cameraView.effectAmount = (sb_Saturation.getProgress() * 0.001f) * 2;
        overlayView.invalidate();
        // A loaded still image shows close, rotate and save and hides the camera controls; with no
        // image the reverse set is shown.
        if (cameraView.sourceBitmap != null) {
            close.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);
            camera_Rotate.setVisibility(View.GONE);
            camera_Switch.setVisibility(View.GONE);
            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);
        } else {
            close.setVisibility(View.GONE);
            rotate.setVisibility(View.GONE);
            camera_Rotate.setVisibility(View.VISIBLE);
            camera_Switch.setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }
        // A redraw is requested here only when a still image is loaded.
        if (cameraView.sourceBitmap != null) {
            cameraView.requestRender();
        }
    }


    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        // The camera is released on pause and reopened in onResume; the current time is stored in
        // this activity's private preferences under "starttime".
        cameraView.closeCamera();
        getPreferences(MODE_PRIVATE).edit().putLong("starttime", System.currentTimeMillis()).apply();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mediaActionsound.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // The camera stays closed while a still image is shown, so returning to the screen does
        // not replace the image with the live feed.
        if (cameraView.sourceBitmap == null) {
            cameraView.openCamera();
        }
        if (CameraView.camera != null) {
            cameraView.updateDisplayOrientation();
        }
    }

    /**
     * On touch down, any running fade is stopped and the overlay is shown at half opacity with
     * syncPasses on; on touch up, a 500 ms fade from 0.5 to 0 runs and its end turns syncPasses
     * off again.
     */
    public void onTouchOverlay(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (overlayFadeAnimation != null) {
                // The listener is removed before cancel so the stopped fade's end callback cannot
                // turn syncPasses off during a new touch.
                overlayFadeAnimation.setAnimationListener(null);
                overlayFadeAnimation.cancel();
                overlayFadeAnimation = null;
            }
            overlayView.clearAnimation();
            overlayView.setAlpha(0.5f);
            overlayView.setVisibility(View.VISIBLE);
            cameraView.syncPasses = true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (overlayFadeAnimation != null) {
                overlayFadeAnimation.setAnimationListener(null);
                overlayFadeAnimation.cancel();
                overlayFadeAnimation = null;
            }
            overlayView.clearAnimation();
            overlayFadeAnimation = new AlphaAnimation(0.5f, 0);
            overlayFadeAnimation.setDuration(500);
            overlayFadeAnimation.setStartOffset(0);
            overlayFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {

                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    // An AlphaAnimation without fillAfter only changes drawing, so once it ends
                    // the overlay is drawn again at the view alpha of 0.5.
                    overlayView.setVisibility(View.VISIBLE);
                    cameraView.syncPasses = false;
                    overlayView.setAlpha(0.5f);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
            overlayView.startAnimation(overlayFadeAnimation);

        }
    }


    void log(String text) {
        Log.i("DSLR", text);
    }

    void setPath(File photoFile) {
        Log.i("DSLR", String.valueOf(photoFile));
        path = photoFile;
    }

    /**
     * Overwrites photoFile with a quality-100 JPEG, then broadcasts a media scan so the gallery
     * indexes it; returns true on success and false if any exception is thrown.
     */
    public boolean saveBitmap(File photoFile, Bitmap bitmap) {
        log(photoFile.toString());
        setPath(photoFile);
        try {
            OutputStream out = new FileOutputStream(photoFile, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Intent intentadd = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentadd.setData(Uri.fromFile(photoFile));
            sendBroadcast(intentadd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onClick(View v) {

        // Built on every click but used only by the panel cases, where the view slides up from 200
        // pixels below its place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);
        int id = v.getId();
        switch (id) {
            case R.id.camera_Rotate:
                rotatePicture();
                break;
            case R.id.camera_Switch:
                // Moves to the next camera id and reopens the camera.
                cameraView.cameraId = cameraView.cameraId + 1;
                cameraView.closeCamera();
                cameraView.openCamera();
                // Only when flipped goes from false to true is the image turned 180 degrees or the
                // preview orientation advanced by 180; going back to false changes neither.
                if (flipped){

                    flipped = false;
                }
                else{
                    flipped = true;

                // The rotated copy is built from originalBitmap rather than from the image
                // currently shown.
                if (cameraView.sourceBitmap != null && cameraView.originalBitmap != null) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(180);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(cameraView.originalBitmap, 0, 0, cameraView.originalBitmap.getWidth(), cameraView.originalBitmap.getHeight(), matrix, false);
                    cameraView.setBitmap(rotatedBitmap);
                } else {
                    cameraView.displayOrientation = cameraView.displayOrientation + 180;
                }
                }
                break;
            case R.id.close:
                // Clearing the bitmap resets the save target, and seekcall then brings the camera
                // controls back before the camera reopens.
                cameraView.setBitmap(null);
                saveDirectory = dcimDirectory;
                imageName = null;
                seekcall();
                cameraView.openCamera();
                break;
            case R.id.open:
                // The camera is released before the picker opens; request code 7 is matched in
                // onActivityResult for both images and video.
                cameraView.closeCamera();
                if (videoMode) {
                    Intent videointent = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
                    startActivityForResult(videointent, 7);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.setting:
                // Shows the title row and the bar panel and slides the whole seek container up.
                ll_Seek_Panels.setVisibility(View.VISIBLE);
                ll_Seek_Title.setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setFillAfter(true);
                seek.startAnimation(animation);
                break;
            case R.id.tv_Position:
                // Each tab first hides every bar and resets every title colour, then shows only
                // its own bar and highlights its own title.
                callcolor();
                sb_Position.setVisibility(View.VISIBLE);
                tv_Position.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.black_trans2));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Range:
                callcolor();
                sb_Range.setVisibility(View.VISIBLE);
                tv_Range.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.black_trans2));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Saturation:
                callcolor();
                sb_Saturation.setVisibility(View.VISIBLE);
                tv_Saturation.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.black_trans2));
                ll_Seek_Panels.startAnimation(animation);
                break;
            case R.id.tv_Blur:
                callcolor();
                sb_Blur.setVisibility(View.VISIBLE);
                tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));
                animation.setDuration(500);
                animation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.black_trans2));
                ll_Seek_Panels.startAnimation(animation);

                break;
            case R.id.rotate:
                rotatePicture();
                break;
        }
    }

    /**
     * Puts every bar and title back to the unselected state.
     */
    private void callcolor() {
        sb_Position.setVisibility(View.GONE);
        sb_Blur.setVisibility(View.GONE);
        sb_Range.setVisibility(View.GONE);
        sb_Saturation.setVisibility(View.GONE);
        tv_Position.setTextColor(getResources().getColor(R.color.text_color));
        tv_Range.setTextColor(getResources().getColor(R.color.text_color));
        tv_Saturation.setTextColor(getResources().getColor(R.color.text_color));
        tv_Blur.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * With an image loaded, shows a copy of originalBitmap rotated 90 degrees clockwise; with the
     * live feed, adds 90 to the display orientation.
     */
    private void rotatePicture() {
        if (cameraView.sourceBitmap != null && cameraView.originalBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(cameraView.originalBitmap, 0, 0, cameraView.originalBitmap.getWidth(), cameraView.originalBitmap.getHeight(), matrix, false);
            cameraView.setBitmap(rotatedBitmap);
        } else {
            cameraView.displayOrientation = cameraView.displayOrientation + 90;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Request 111 ends this activity with RESULT_OK whatever resultCode was returned.
        if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }

        // A successful video load returns early; if setVideo throws, control falls through to the
        // image branch below with the same result.
        if (videoMode && requestCode == 7 && resultCode == RESULT_OK) {
            try {
                cameraView.setVideo(data.getData());
                seekcall();
                return;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }


        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {

                Log.i(TAG, "onActivityResult: " + data.getDataString());
                // The stream is closed once decoding is done, before the bitmap is handed to the
                // view.
                InputStream stream = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                cameraView.setBitmap(bitmap);
                // The defaults are set first, so a failed path lookup below leaves the DCIM folder
                // and a null name in place.
                saveDirectory = dcimDirectory;
                imageName = null;
                // Any failure while resolving the file path is caught here, so the image stays
                // loaded even when its folder cannot be found.
                try {
                    log(data.toString());
                    Uri uri = data.getData();
                    log(uri.toString());
                    File file = new File(getRealPathFromUri(uri));
                    log(file.toString());
                    File dir = file.getParentFile();
                    log(dir.toString());
                    // The picked file's folder becomes the save target only if the file exists and
                    // the folder is a writable directory.
                    if (file.exists() && dir.isDirectory() && dir.canWrite()) {
                        saveDirectory = dir;
                        String filename = file.getName();
                        // Removes the extension: "IMG_01.jpg" becomes "IMG_01"; a leading-dot name
                        // such as ".cover" has dotPosition 0 and is kept whole.
                        final int dotPosition = filename.lastIndexOf(".");
                        if (dotPosition > 0) {
                            filename = filename.substring(0, dotPosition);
                        }
                        imageName = filename;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs for every result, including cancelled picks, so the controls match whatever is now
        // loaded.
        seekcall();
    }


    /**
     * Reads column 0 of the first row for the given uri and keeps the text after its last colon as
     * an image id: "image:42" gives "42", and text with no colon is kept whole because lastIndexOf
     * returns -1. It then queries the external images table for that _ID and returns its DATA
     * column. Exceptions reach the caller, and each cursor is closed in its finally block.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }


}
