/*
 * Lets the user tune the colours of the image held in EditingActivity.originalBitmap with seven
 * sliders, previews the result, and on Next replaces that static bitmap with a snapshot of the
 * preview area. Six sliders share one listener that reruns a four-stage chain (hue and saturation,
 * brightness and contrast, glow, lightness), always starting from the unchanged source bitmap.
 * Each stage draws the previous stage's bitmap through a ColorMatrix and stores the result in a
 * field that the next stage reads. The temperature slider works apart from this chain: it sets a
 * colour filter on the preview ImageView, using a 37-entry RGB table. Tapping a footer tab
 * highlights that tab, shows only its slider panel and slides the panel container up, and holding
 * the compare button lays the source image over the preview.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_editorpart.temprature.TempratureModel;
import com.evtaza.dslrsplasheffect.splash_mytouch.MultiTouchListener;

/**
 * Handles clicks for Back, Next and the seven footer tabs in one onClick, switching on the view
 * id.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Back closes without writing anything back; Next saves a snapshot of the preview before
     * closing.
     */
    private ImageView adjust_Back, adjust_Next;


    /**
     * Clickable footer tab containers; the matching icons (ll_*) and labels (tv_*) are the views
     * that get tinted when a tab is selected.
     */
    private LinearLayout lll_Hue, lll_Sat, lll_Br, lll_Cont, lll_Temp, lll_Glow, lll_Lightness;

    private FrameLayout fl_ListPanel;

    /**
     * The preview shows the chain's output and carries the temperature filter; the compare image
     * sits over it and shows only while the compare button is held.
     */
    private ImageView adjust_iv_Original_Image, adjust_iv_CompareImage, adjust_iv_Compare;

    /**
     * Slider panels, one per tab; after a tab tap only the matching panel is visible.
     */
    private LinearLayout ll_Hue_Panel, ll_Sat_Panel, ll_Bright_Panel, ll_Cont_Panel, ll_Temp_Panel, ll_Glow_Panel, ll_Light_Panel;

    private HorizontalScrollView adjust_ll_Footer;

    /**
     * Root of the preview area; its drawn content, including touch transforms and the temperature
     * filter, becomes the saved result.
     */
    private FrameLayout adjust_fl_Main;


    /**
     * Hue, saturation, brightness and lightness start at the middle of their range, which maps to
     * no change; contrast and glow start at 0, which is also neutral.
     */
    private SeekBar hueBar, satBar, brightbar, contbar, tempbar, glowbar, lightbar;

    private ImageView ll_Hue, ll_Sat, ll_Br, ll_Cont, ll_Temp, ll_Glow, ll_Lightness;

    private TextView tv_Hue, tv_Sat, tv_Br, tv_Cont, tv_Temp, tv_Glow, tv_Lightness;

    /**
     * Input of the first stage; it is never replaced or drawn into, so each rerun starts from the
     * unadjusted image and slider effects do not stack across moves.
     */
    private Bitmap bitmap;

//    For Temperature
    private int tempraturePosition;
    /**
     * Rebuilt on each temperature change from the table row picked by tempraturePosition.
     */
    private ColorMatrix temratureMatrix;


//    For Brightness & contrast
    private ColorMatrix brightness_contrastMatrix;
    /**
     * Output of the brightness/contrast stage and input of the glow stage.
     */
    private Bitmap newbmpBrightContrast;

//    For hue
    private ColorMatrix hueMatrix;
    /**
     * Output of the hue/saturation stage and input of the brightness/contrast stage.
     */
    private Bitmap newHueBitmap;

//    For Glow
    private Bitmap newGlowBitmap;

//    For Lightness
    private Bitmap newLightnessBitmap;


    /**
     * Shown in the preview until the first slider move replaces it with the chain's output.
     */
    private Bitmap adjustBitmap;

    /**
     * 4x5 colour matrix with unit scale on every channel; the lightness stage overwrites the R, G
     * and B offsets at indices 4, 9 and 14 on each call, so earlier values never build up.
     */
    public float mainMatrix[] = new float[]{
            1.0f, 0, 0, 0, 0,
            0, 1.0f, 0, 0, 0,
            0, 0, 1.0f, 0, 0,
            0, 0, 0, 1.0f, 0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);

        // Needs EditingActivity.originalBitmap to be set before this screen starts; both fields
        // end up pointing at that same bitmap.
        adjustBitmap = EditingActivity.originalBitmap;
        bitmap = adjustBitmap;

        // Must follow setContentView, because every findViewById call in the bind methods looks in
        // that layout.
        bindView();
    }

    private void bindView() {
        /*Bind common View*/
        bindTop();

        adjust_fl_Main = findViewById(R.id.adjust_fl_Main);

        adjust_iv_Original_Image = findViewById(R.id.adjust_iv_Original_Image);
        adjust_iv_Original_Image.setImageBitmap(adjustBitmap);

        adjust_iv_CompareImage = findViewById(R.id.adjust_iv_CompareImage);
        adjust_iv_CompareImage.setImageBitmap(EditingActivity.originalBitmap);

        adjust_iv_Compare = findViewById(R.id.adjust_iv_Compare);
        // Returning true on ACTION_DOWN keeps the gesture coming to this view, so the matching
        // ACTION_UP arrives and hides the overlay again; other actions return false.
        adjust_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        adjust_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        adjust_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

        // Container of the adjustment panels, animated when a tool is picked
        fl_ListPanel = findViewById(R.id.fl_ListPanel);


        /*Bind Footer View*/
        bindFooter();


        // Drag and zoom on the preview change how adjust_fl_Main draws, so they are part of the
        // snapshot taken on Next.
        adjust_iv_Original_Image.setOnTouchListener(new MultiTouchListener());
    }

    private void bindFooter() {
        adjust_ll_Footer = findViewById(R.id.adjust_ll_Footer);

        lll_Hue = findViewById(R.id.lll_Hue);
        lll_Hue.setOnClickListener(this);

        lll_Sat = findViewById(R.id.lll_Sat);
        lll_Sat.setOnClickListener(this);

        lll_Br = findViewById(R.id.lll_Br);
        lll_Br.setOnClickListener(this);

        lll_Cont = findViewById(R.id.lll_Cont);
        lll_Cont.setOnClickListener(this);

        lll_Temp = findViewById(R.id.lll_Temp);
        lll_Temp.setOnClickListener(this);

        lll_Glow = findViewById(R.id.lll_Glow);
        lll_Glow.setOnClickListener(this);

        lll_Lightness = findViewById(R.id.lll_Lightness);
        lll_Lightness.setOnClickListener(this);

        ll_Hue = findViewById(R.id.ll_Hue);
        ll_Sat = findViewById(R.id.ll_Sat);
        ll_Br = findViewById(R.id.ll_Br);
        ll_Cont = findViewById(R.id.ll_Cont);
        ll_Temp = findViewById(R.id.ll_Temp);
        ll_Glow = findViewById(R.id.ll_Glow);
        ll_Lightness = findViewById(R.id.ll_Lightness);

        tv_Hue = findViewById(R.id.tv_Hue);
        tv_Sat = findViewById(R.id.tv_Sat);
        tv_Br = findViewById(R.id.tv_Br);
        tv_Cont = findViewById(R.id.tv_Cont);
        tv_Temp = findViewById(R.id.tv_Temp);
        tv_Glow = findViewById(R.id.tv_Glow);
        tv_Lightness = findViewById(R.id.tv_Lightness);


        // Each bind method sets the starting progress before it attaches a listener, so no filter
        // runs while binding, when the stage bitmaps are still null.
        bindHuePanel();
        bindSaturationPanel();
        bindBrightPanel();
        bindContrastPanel();
        bindTempPanel();
        bindGlowPanel();
        bindLightnessPanel();

    }

    private void bindHuePanel() {
        ll_Hue_Panel = findViewById(R.id.ll_Hue_Panel);
        hueBar = findViewById(R.id.huebar);
        // Hue offset is progress minus 225, so -225..225; adjustHue then clamps it to -180..180
        // degrees.
        hueBar.setMax(450);
        hueBar.setProgress(225);
        hueBar.setOnSeekBarChangeListener(new seekbarChngListener());

    }

    private void bindSaturationPanel() {
        ll_Sat_Panel = findViewById(R.id.ll_Saturation_Panel);
        satBar = findViewById(R.id.satbar);
        // Saturation is (progress + 18) / 256, so about 0.07 to 1.93; the start value 237 gives
        // 255/256, about 0.996.
        satBar.setMax(475);
        satBar.setProgress(237);
        satBar.setOnSeekBarChangeListener(new seekbarChngListener());
    }

    private void bindBrightPanel() {
        ll_Bright_Panel = findViewById(R.id.ll_Bright_Panel);
        brightbar = findViewById(R.id.brightbar);
        // Brightness offset is progress minus 65, so -65..65 added to each colour channel.
        brightbar.setMax(130);
        brightbar.setProgress(65);
        brightbar.setOnSeekBarChangeListener(new seekbarChngListener());

    }

    private void bindContrastPanel() {
        ll_Cont_Panel = findViewById(R.id.ll_Contrast_Panel);
        contbar = findViewById(R.id.contbar);
        // Contrast scale is progress / 100 + 1, so 1.0 to 2.0.
        contbar.setMax(100);
        contbar.setProgress(0);
        contbar.setOnSeekBarChangeListener(new seekbarChngListener());

    }

    private void bindTempPanel() {
        // Fills the shared table before the listener can call doTemperature, which indexes into
        // it.
        setTempratureData();
        ll_Temp_Panel = findViewById(R.id.ll_Temp_Panel);
        tempbar = findViewById(R.id.tempbar);
        tempbar.setMax(100);
        // Start value 50 maps to index round(50 / 2.78) = 18, the (255, 255, 255) row, which
        // scales every channel by 1.
        tempbar.setProgress(50);
        tempbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Does not rerun applyFilter; the temperature filter sits on the ImageView and
                // applies to whatever bitmap the chain last showed.
                doTemperature();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void bindGlowPanel() {
        ll_Glow_Panel = findViewById(R.id.ll_Glow_Panel);
        glowbar = findViewById(R.id.glowbar);
        // Glow scale is (progress + 255) / 255, so 1.0 up to 305/255, about 1.196.
        glowbar.setMax(50);
        glowbar.setProgress(0);
        glowbar.setOnSeekBarChangeListener(new seekbarChngListener());
    }

    private void bindLightnessPanel() {
        ll_Light_Panel = findViewById(R.id.ll_Lightness_Panel);
        lightbar = findViewById(R.id.lightbar);
        // Lightness offset is progress minus 200, so -200..200; the start value 200 gives no
        // shift.
        lightbar.setMax(400);
        lightbar.setProgress(200);
        lightbar.setOnSeekBarChangeListener(new seekbarChngListener());
    }



    private void setBlackAndWhite() {
        // Equals progress - 200; for example, progress 300 gives +100 added to R, G and B.
        float val = lightbar.getProgress() + 100 - 300;
        mainMatrix[4] = val;
        mainMatrix[9] = val;
        mainMatrix[14] = val;

        ColorMatrixColorFilter colorfilter = new ColorMatrixColorFilter(mainMatrix);

        // Reads newGlowBitmap, so it only works after highlight has run in the same pass.
        Bitmap bmpGray = Bitmap.createBitmap(newGlowBitmap.getWidth(), newGlowBitmap.getHeight(), newGlowBitmap.getConfig());
        Canvas Glow = new Canvas(bmpGray);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
        Glow.drawBitmap(newGlowBitmap, 0, 0, paint);

        // The second draw uses an identity ColorMatrix, so it copies bmpGray's pixels unchanged
        // into the bitmap that is shown.
        newLightnessBitmap = Bitmap.createBitmap(newGlowBitmap.getWidth(), newGlowBitmap.getHeight(), newGlowBitmap.getConfig());
        Canvas lightness = new Canvas(newLightnessBitmap);

        ColorMatrix ColorMatrix = new ColorMatrix();

        Paint paint1 = new Paint();
        paint1.setColorFilter(new ColorMatrixColorFilter(ColorMatrix));
        lightness.drawBitmap(bmpGray, 0, 0, paint1);

        // Last stage of the chain; the temperature filter already on this view still applies on
        // top.
        adjust_iv_Original_Image.setImageBitmap(newLightnessBitmap);
    }

    public void highlight() {
        // Example: progress 50 gives 305 / 255, about 1.196, multiplying R, G and B while alpha
        // keeps scale 1.
        int value = glowbar.getProgress() + 255;
        float scale = (float) value / 255;
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        scale, 0, 0, 0, 0,
                        0, scale, 0, 0, 0,
                        0, 0, scale, 0, 0,
                        0, 0, 0, 1.0f, 0,
                });

        // Reads newbmpBrightContrast, so changeBitmapContrastBrightness must run first.
        Bitmap bmpBlur = Bitmap.createBitmap(newbmpBrightContrast.getWidth(), newbmpBrightContrast.getHeight(), newbmpBrightContrast.getConfig());

        Canvas Canvasblr = new Canvas(bmpBlur);

        Paint Paintblr = new Paint();
        Paintblr.setColorFilter(new ColorMatrixColorFilter(cm));
        Canvasblr.drawBitmap(newbmpBrightContrast, 0, 0, Paintblr);

        // Identity-filter copy into the field that setBlackAndWhite reads next.
        newGlowBitmap = Bitmap.createBitmap(newbmpBrightContrast.getWidth(), newbmpBrightContrast.getHeight(), newbmpBrightContrast.getConfig());
        Canvas blurC = new Canvas(newGlowBitmap);

        ColorMatrix ColorMatrixblr = new ColorMatrix();

        Paint Paintfinalblr = new Paint();
        Paintfinalblr.setColorFilter(new ColorMatrixColorFilter(ColorMatrixblr));
        blurC.drawBitmap(bmpBlur, 0, 0, Paintfinalblr);
    }

    public void doTemperature() {
        // Maps 0..100 onto table indices 0..36; for example, 100 / 2.78 = 35.97 rounds to 36, the
        // last of the 37 rows.
        tempraturePosition = (int) Math.round(tempbar.getProgress() / 2.78);

        int rScale = NewGlobalConstants.tmpArray.get(tempraturePosition).getR();
        int gScale = NewGlobalConstants.tmpArray.get(tempraturePosition).getG();
        int bScale = NewGlobalConstants.tmpArray.get(tempraturePosition).getB();

        // Turns each 0..255 table value into a channel multiplier; 255 leaves that channel
        // unchanged.
        float rScale1 = (float) rScale / 255;
        float gScale1 = (float) gScale / 255;
        float bScale1 = (float) bScale / 255;

        temratureMatrix = new ColorMatrix();
        temratureMatrix.set(new float[]{
                rScale1, 0, 0, 0, 0,
                0, gScale1, 0, 0, 0,
                0, 0, bScale1, 0, 0,
                0, 0, 0, 1.0f, 0});

        // Sets the filter on the view instead of the bitmap, so it stays across the chain's
        // setImageBitmap calls and is drawn into the Next snapshot.
        adjust_iv_Original_Image.setColorFilter(new ColorMatrixColorFilter(temratureMatrix));
    }

    public void changeBitmapContrastBrightness() {

        // Brightness is added after contrast scaling: out = contrast * channel + brightness.
        float brightness = brightbar.getProgress() - 65;
        float contrast = contbar.getProgress() / 100f + 1;

        // Stores the raw slider positions in shared global state for use outside this screen.
        NewGlobalConstants.brightno = brightbar.getProgress();
        NewGlobalConstants.contrastno = contbar.getProgress();


        // Example: contrast progress 50 gives 1.5 and brightness progress 100 gives +35, so a
        // channel value of 100 becomes 185.
        brightness_contrastMatrix = new ColorMatrix(new float[]{contrast, 0, 0, 0, brightness, 0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness, 0, 0, 0, 1, 0});

        // Reads newHueBitmap, so hue() must run first in the same pass.
        Bitmap bmpBrightContrast = Bitmap.createBitmap(newHueBitmap.getWidth(), newHueBitmap.getHeight(), newHueBitmap.getConfig());

        Canvas brightC = new Canvas(bmpBrightContrast);

        Paint Pcont = new Paint();
        Pcont.setColorFilter(new ColorMatrixColorFilter(brightness_contrastMatrix));
        brightC.drawBitmap(newHueBitmap, 0, 0, Pcont);

        // Identity-filter copy into the field that highlight reads.
        newbmpBrightContrast = Bitmap.createBitmap(newHueBitmap.getWidth(), newHueBitmap.getHeight(), newHueBitmap.getConfig());

        Canvas FinalbrightC = new Canvas(newbmpBrightContrast);

        ColorMatrix ColorMatrixbright = new ColorMatrix();

        Paint paintbrcont = new Paint();
        paintbrcont.setColorFilter(new ColorMatrixColorFilter(ColorMatrixbright));
        FinalbrightC.drawBitmap(bmpBrightContrast, 0, 0, paintbrcont);
    }


    private void hue() {
        // Hue degrees offset from the neutral 225; for example, progress 315 gives +90.
        int hue = (hueBar.getProgress() - 225);
        hueMatrix = new ColorMatrix();
        float saturate = (satBar.getProgress() + 18);
        saturate = saturate / 256;
        hueMatrix.setSaturation(saturate);
        // Saturation is set first; adjustHue then multiplies its rotation in, so pixels get
        // saturation and then hue.
        adjustHue(hueMatrix, hue);

        // Works from the source bitmap, so every pass starts again from the original pixels.
        Bitmap bmpHue = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas hueC = new Canvas(bmpHue);

        Paint paintHUE = new Paint();
        paintHUE.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
        hueC.drawBitmap(bitmap, 0, 0, paintHUE);

        // Identity-filter copy into the field read by changeBitmapContrastBrightness.
        newHueBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas FinalhueC = new Canvas(newHueBitmap);

        ColorMatrix ColorMatrixhue = new ColorMatrix();

        Paint paintHue = new Paint();
        paintHue.setColorFilter(new ColorMatrixColorFilter(ColorMatrixhue));
        FinalhueC.drawBitmap(bmpHue, 0, 0, paintHue);
    }



    /**
     * Rotates hue by value degrees around the grey axis and chains the rotation onto cm.
     */
    public void adjustHue(ColorMatrix cm, float value) {
        // Clamps to +-180 and converts to radians; for example, -225 becomes -180, which is -pi.
        value = cleanValue(value, 180f) / 180f * (float) Math.PI;
        // At zero rotation cm is left as it was, so only the saturation matrix applies.
        if (value == 0) {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);
        // Rounded Rec. 709 luma weights summing to 1.000; with them each RGB row of the matrix
        // sums to 1, so a grey pixel stays the same grey at any angle.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0, 0, 0, 1f, 0,
                        0, 0, 0, 0, 1f};
        // postConcat applies the new matrix after the one already in cm.
        cm.postConcat(new ColorMatrix(mat));
    }

    /**
     * Limits p_val to the range -p_limit..p_limit; for example, cleanValue(225, 180) returns 180.
     */
    private static float cleanValue(float p_val, float p_limit) {
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }

    /*Bind Common View*/
    private void bindTop() {
        // Both buttons go to onClick, which tells them apart by view id.
        adjust_Back = findViewById(R.id.adjust_Back);
        adjust_Back.setOnClickListener(this);
        adjust_Next = findViewById(R.id.adjust_Next);
        adjust_Next.setOnClickListener(this);
    }


    // For Temperature
    private void setTempratureData() {
        // The table is a static global, so it is cleared first to keep exactly 37 rows each time
        // the screen opens.
        NewGlobalConstants.tmpArray.clear();
        // Rows run from blue-weighted (low red and green) through neutral white at index 18 to
        // red-weighted (low green and blue) at index 36; doTemperature divides each value by 255.
        NewGlobalConstants.tmpArray.add(new TempratureModel(161, 183, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(166, 187, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(171, 191, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(176, 195, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(181, 199, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(186, 203, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(191, 207, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(196, 210, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(201, 214, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(206, 217, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(211, 221, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(216, 224, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(221, 228, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(227, 232, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(236, 238, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(241, 241, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(247, 245, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(254, 250, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 255, 255));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 248, 248));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 244, 242));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 243, 234));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 240, 228));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 235, 220));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 232, 213));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 231, 204));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 223, 194));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 219, 186));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 215, 177));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 209, 163));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 204, 153));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 199, 143));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 193, 132));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 187, 120));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 177, 101));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 169, 87));
        NewGlobalConstants.tmpArray.add(new TempratureModel(255, 161, 72));

    }

    /**
     * The order is fixed, because each stage reads the bitmap field written by the stage before
     * it; this runs all four stages again even when only one slider moved.
     */
    private void applyFilter() {

        hue();
        changeBitmapContrastBrightness();
        highlight();
        setBlackAndWhite();

    }

    /**
     * Shared by the six non-temperature sliders; any change to one of them rebuilds the whole
     * chain from the source bitmap.
     */
    private class seekbarChngListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for setProgress calls made after the listener is attached, not only for
            // user drags.
            applyFilter();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    @Override
    public void onClick(View v) {

        // Slides the panel container up from 200 px below its place to its resting position; it is
        // built on each click but started only by the tab cases.
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                200,                 // fromYDelta
                0);                // toYDelta
        switch (v.getId()) {

            case R.id.adjust_Back:
                // Leaves EditingActivity.originalBitmap as it was, dropping all adjustments.
                finish();
                break;

            case R.id.adjust_Next:

                // Snapshot of the preview as drawn, including touch transforms and the temperature
                // filter, replaces the shared bitmap before this screen closes.
                EditingActivity.originalBitmap = getLayoutBitmap(adjust_fl_Main);
                finish();
                break;


            case R.id.lll_Hue:

                // Each tab case follows the same steps: reset all tabs, tint the chosen icon and
                // label white, hide all panels, show the chosen one, then animate the container.
                manageColorFilter();
                ll_Hue.setColorFilter(getResources().getColor(R.color.white));
                tv_Hue.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Hue_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                // fillAfter keeps the container at the animation's end position after the 500 ms
                // run.
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);


                break;

            case R.id.lll_Sat:

                manageColorFilter();
                ll_Sat.setColorFilter(getResources().getColor(R.color.white));
                tv_Sat.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Sat_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);


                break;

            case R.id.lll_Br:

                manageColorFilter();
                ll_Br.setColorFilter(getResources().getColor(R.color.white));
                tv_Br.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Bright_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);
                break;

            case R.id.lll_Cont:

                manageColorFilter();
                ll_Cont.setColorFilter(getResources().getColor(R.color.white));
                tv_Cont.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Cont_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);
                break;

            case R.id.lll_Temp:

                manageColorFilter();
                ll_Temp.setColorFilter(getResources().getColor(R.color.white));
                tv_Temp.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Temp_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);
                break;

            case R.id.lll_Glow:

                manageColorFilter();
                ll_Glow.setColorFilter(getResources().getColor(R.color.white));
                tv_Glow.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Glow_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);
                break;

            case R.id.lll_Lightness:

                manageColorFilter();
                ll_Lightness.setColorFilter(getResources().getColor(R.color.white));
                tv_Lightness.setTextColor(getResources().getColor(R.color.white));


                manageVisibilities();
                ll_Light_Panel.setVisibility(View.VISIBLE);

                animate.setDuration(500);
                animate.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.white));
                fl_ListPanel.startAnimation(animate);
                break;


        }
    }

    /**
     * Clears the icon tint and restores the default text colour on all seven tabs, so only the tab
     * tinted afterwards looks selected.
     */
    private void manageColorFilter() {
        ll_Hue.setColorFilter(null);
        ll_Sat.setColorFilter(null);
        ll_Br.setColorFilter(null);
        ll_Cont.setColorFilter(null);
        ll_Temp.setColorFilter(null);
        ll_Glow.setColorFilter(null);
        ll_Lightness.setColorFilter(null);


        tv_Hue.setTextColor(getResources().getColor(R.color.text_color));
        tv_Sat.setTextColor(getResources().getColor(R.color.text_color));
        tv_Br.setTextColor(getResources().getColor(R.color.text_color));
        tv_Cont.setTextColor(getResources().getColor(R.color.text_color));
        tv_Temp.setTextColor(getResources().getColor(R.color.text_color));
        tv_Glow.setTextColor(getResources().getColor(R.color.text_color));
        tv_Lightness.setTextColor(getResources().getColor(R.color.text_color));

    }

    /**
     * Hides all seven panels so that the caller can then show exactly one.
     */
    private void manageVisibilities() {
        ll_Hue_Panel.setVisibility(View.GONE);
        ll_Sat_Panel.setVisibility(View.GONE);
        ll_Bright_Panel.setVisibility(View.GONE);
        ll_Cont_Panel.setVisibility(View.GONE);
        ll_Temp_Panel.setVisibility(View.GONE);
        ll_Glow_Panel.setVisibility(View.GONE);
        ll_Light_Panel.setVisibility(View.GONE);


    }

    private Bitmap getLayoutBitmap(View v) {
        // The view must already be laid out: Bitmap.createBitmap throws when the width or height
        // is 0.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Renders the view and its children as they appear on screen into the new ARGB_8888
        // bitmap.
        v.draw(canvas);
        return returnedBitmap;
    }

}
