/*
 * Shows the shared editing bitmap with its colour channels brightened, lets the user pan and zoom
 * it and hold a button to compare it with the unfiltered picture, and on Next writes the rendered
 * frame back to EditingActivity.originalBitmap. onCreate reads the static bitmap, then bindViews
 * wires the views and finally calls applyAutoContrast. Back finishes without touching the shared
 * bitmap, which the editing screen detects by reference equality and so records no undo step.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_mytouch.MultiTouchListener;

public class AutoContrastActivity extends AppCompatActivity implements View.OnClickListener{

    private FrameLayout auto_Contrast_fl_Main;
    private ImageView auto_Contrast_iv_Original_Image;
    private ImageView auto_Contrast_iv_CompareImage;
    private ImageView auto_Contrast_iv_Compare;
    private ImageView auto_Contrast_Back;
    private ImageView auto_Contrast_Next;

    private Bitmap autoContrastBitmap;
    private Bitmap newbmpBrightContrast;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_contrast);

        // Only read from here on; every filtered result goes into newly created bitmaps, so the
        // shared reference stays identical unless Next replaces it.
        this.autoContrastBitmap = EditingActivity.originalBitmap;

        bindViews();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews()
    {
        bindTopBar();

        auto_Contrast_fl_Main = findViewById(R.id.auto_Contrast_fl_Main);

        auto_Contrast_iv_Original_Image = findViewById(R.id.auto_Contrast_iv_Original_Image);
        auto_Contrast_iv_Original_Image.setImageBitmap(autoContrastBitmap);

        auto_Contrast_iv_CompareImage = findViewById(R.id.auto_Contrast_iv_CompareImage);
        // Holds the pre-filter bitmap, so pressing the compare button shows the picture as it was
        // before this tool.
        auto_Contrast_iv_CompareImage.setImageBitmap(EditingActivity.originalBitmap);

        auto_Contrast_iv_Compare = findViewById(R.id.auto_Contrast_iv_Compare);
        auto_Contrast_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture, including
                // ACTION_UP, coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        auto_Contrast_iv_CompareImage.setVisibility(View.VISIBLE);

                        return true;

                    case MotionEvent.ACTION_UP:

                        auto_Contrast_iv_CompareImage.setVisibility(View.GONE);

                        return true;

                }
                return false;
            }
        });

        auto_Contrast_iv_Original_Image.setOnTouchListener(new MultiTouchListener());

        // Must run after the image view is bound, since it replaces the unfiltered bitmap set on
        // it above.
        applyAutoContrast();

    }

    private void bindTopBar() {

        auto_Contrast_Back = findViewById(R.id.auto_contrast_Back);
        auto_Contrast_Back.setOnClickListener(this);

        auto_Contrast_Next = findViewById(R.id.auto_contrast_Next);
        auto_Contrast_Next.setOnClickListener(this);
    }

    private void applyAutoContrast() {

        float val = 1.1f;

        // Scales red, green and blue by 1.1 with no offset and leaves alpha as is; a channel of
        // 200 becomes 220, while 240 would be 264 and is clamped to 255.
        ColorMatrix matrix1 = new ColorMatrix(new float[] { val, 0, 0, 0, 0, 0,
                val, 0, 0, 0, 0, 0, val, 0, 0, 0, 0, 0, 1, 0 });

        Bitmap bmp1 = Bitmap.createBitmap(autoContrastBitmap.getWidth(), autoContrastBitmap.getHeight(), autoContrastBitmap.getConfig());
        Canvas cv1 = new Canvas(bmp1);
        Paint paint1 = new Paint();
        ColorMatrixColorFilter filter1 = new ColorMatrixColorFilter(matrix1);
        paint1.setColorFilter(filter1);
        cv1.drawBitmap(autoContrastBitmap, 0, 0, paint1);

        // This second pass uses an identity ColorMatrix, so the result is a plain copy of bmp1.
        newbmpBrightContrast = Bitmap.createBitmap(autoContrastBitmap.getWidth(), autoContrastBitmap.getHeight(), autoContrastBitmap.getConfig());
        Canvas cv = new Canvas(newbmpBrightContrast);
        ColorMatrix cmB = new ColorMatrix();
        Paint paint = new Paint();
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cmB);
        paint.setColorFilter(f);

        cv.drawBitmap(bmp1, 0, 0, paint);

        auto_Contrast_iv_Original_Image.setImageBitmap(newbmpBrightContrast);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.auto_contrast_Back:

                finish();

                break;

            case R.id.auto_contrast_Next:

                // Captures the frame layout as drawn, at the layout's size and with any pan or
                // zoom applied, not the filtered bitmap itself; being a new object, it differs
                // from the editor's last undo entry, so an undo step is added.
                EditingActivity.originalBitmap = getLayoutBitmap(auto_Contrast_fl_Main);

                finish();

                break;

            default:
                break;
        }
    }

    private Bitmap getLayoutBitmap(View view) {

        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap =Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
}
