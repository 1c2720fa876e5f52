/*
 * Shows the editing bitmap in an ImageView and lets the user mirror it horizontally, mirror it
 * vertically, and turn it in quarter steps, all as view transforms that leave the bitmap's pixels
 * unchanged. On Next the whole frame holding the image is drawn into a new bitmap, so the result
 * carries the flips, rotation and scale the view currently has; that bitmap replaces
 * EditingActivity.originalBitmap before the screen closes. Three fields keep the flip and rotation
 * state between taps, and each tool tap resets every tool colour before highlighting its own.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private Advertisement advertisement;
    private SharedPreference preferenceHelper;

    private LinearLayout rotate_ll_Footer;
    private ImageView rotate_Back, rotate_Next;
    private ImageView ll_Rotate, ll_H_Flip, ll_V_Flip;
    private LinearLayout lll_Rotate, lll_H_Flip, lll_V_Flip;
    private FrameLayout rotate_fl_Main;
    private ImageView rotate_iv_Original_Image;
    private TextView tv_Rotate, tv_H_Flip, tv_V_Flip;

    private FrameLayout fl_ListPanel;

    /**
     * Both fields refer to the same bitmap read at start; rotateBitmap is the one given to the
     * ImageView.
     */
    private Bitmap bitmap;
    private Bitmap rotateBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        preferenceHelper = new SharedPreference(RotateActivity.this);
        context=RotateActivity.this;
        advertisement = new Advertisement(context);
        advertisement.loadGoogleIntertitial();
        rotateBitmap = EditingActivity.originalBitmap;
        bitmap = rotateBitmap;
        bindView();
    }


    private InterstitialAd fbFullAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    /**
     * AD_TYPE must parse as an int; 0 loads an AdMob interstitial, and any other number loads a
     * Facebook one.
     */
    private void StartInterstitialAd() {
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {      //Admob
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Creates a fresh AdMob interstitial, requests an ad, and shows it from onAdLoaded once the
     * asynchronous load finishes; a failed load shows nothing.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new AdRequest.Builder().build());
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
     * Same pattern with the Facebook SDK and the fixed placement id; only onAdLoaded acts, and it
     * shows the ad.
     */
    private void loadFbFullAd() {
        fbFullAd = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
        fbFullAd.loadAd();
        fbFullAd.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
    }


    /**
     * The ImageView is filled here, before any transform is applied, so it starts upright and
     * unflipped, matching the initial flag and rotate values.
     */
    private void bindView() {
        bindTop();

        rotate_fl_Main = findViewById(R.id.rotate_fl_Main);
        rotate_iv_Original_Image = findViewById(R.id.rotate_iv_Original_Image);
        rotate_iv_Original_Image.setImageBitmap(rotateBitmap);
        fl_ListPanel = findViewById(R.id.fl_ListPanel);

        bindFooter();
    }



    private void bindTop() {
        rotate_Back = findViewById(R.id.rotate_Back);
        rotate_Back.setOnClickListener(this);

        rotate_Next = findViewById(R.id.rotate_Next);
        rotate_Next.setOnClickListener(this);
    }

    private void bindFooter() {
        rotate_ll_Footer = findViewById(R.id.rotate_ll_Footer);
        lll_H_Flip = findViewById(R.id.lll_H_Flip);
        lll_H_Flip.setOnClickListener(this);
        lll_V_Flip = findViewById(R.id.lll_V_Flip);
        lll_V_Flip.setOnClickListener(this);
        lll_Rotate = findViewById(R.id.lll_Rotate);
        lll_Rotate.setOnClickListener(this);

        ll_H_Flip = findViewById(R.id.ll_H_Flip);
        ll_V_Flip = findViewById(R.id.ll_V_Flip);
        ll_Rotate = findViewById(R.id.ll_Rotate);

        tv_H_Flip = findViewById(R.id.tv_H_Flip);
        tv_V_Flip = findViewById(R.id.tv_V_Flip);
        tv_Rotate = findViewById(R.id.tv_Rotate);
    }

    /**
     * True means the image is not flipped on that axis, so the next tap flips it.
     */
    private boolean flagHFlip = true;
    private boolean flagVFlip = true;
    /**
     * Rotation step from 1 to 4; states 1 and 3 are upright or upside down, and states 2 and 4 are
     * quarter turns.
     */
    private int rotate = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate_Back:
                finish();
                break;

            case R.id.rotate_Next:
                StartInterstitialAd();
                // The frame is captured instead of the bitmap itself, because the flips and
                // rotation exist only as view properties and appear only when the view is drawn.
                EditingActivity.originalBitmap = getLayoutBitmap(rotate_fl_Main);
                finish();
                break;

            case R.id.lll_H_Flip:
                manageColorFilter();
                ll_H_Flip.setColorFilter(getResources().getColor(R.color.white));
                tv_H_Flip.setTextColor(getResources().getColor(R.color.white));
                // A 180 degree turn around the Y axis mirrors the image left to right; a second
                // tap sets it back to 0.
                if (flagHFlip) {
                    rotate_iv_Original_Image.setRotationY(180);
                    flagHFlip = false;
                } else {
                    rotate_iv_Original_Image.setRotationY(0);
                    flagHFlip = true;
                }
                break;

            case R.id.lll_V_Flip:
                manageColorFilter();
                ll_V_Flip.setColorFilter(getResources().getColor(R.color.white));
                tv_V_Flip.setTextColor(getResources().getColor(R.color.white));
                // A 180 degree turn around the X axis mirrors the image top to bottom, toggled the
                // same way as the horizontal flip.
                if (flagVFlip) {
                    rotate_iv_Original_Image.setRotationX(180);
                    flagVFlip = false;
                } else {
                    rotate_iv_Original_Image.setRotationX(0);
                    flagVFlip = true;
                }
                break;

            case R.id.lll_Rotate:
                manageColorFilter();
                ll_Rotate.setColorFilter(getResources().getColor(R.color.white));
                tv_Rotate.setTextColor(getResources().getColor(R.color.white));
                // Each tap lowers the angle by 90 degrees (270, 180, 90, 360), which turns the
                // image a further quarter counter-clockwise; 360 looks the same as the start. The
                // state is advanced before the scale is computed, so the scale step sees the new
                // state.
                if (rotate == 1) {
                    rotate_iv_Original_Image.setRotation(270f);
                    rotate = 2;
                } else if (rotate == 2) {
                    rotate_iv_Original_Image.setRotation(180f);
                    rotate = 3;
                } else if (rotate == 3) {
                    rotate_iv_Original_Image.setRotation(90f);
                    rotate = 4;
                } else if (rotate == 4) {
                    rotate_iv_Original_Image.setRotation(360f);
                    rotate = 1;
                }
                // at a quarter turn (rotate 2 or 4), shrink the picture just enough that its turned bounds fit the frame
                float fit = rotate % 2 == 1 ? 1f : Math.min(1f, Math.min((float) rotate_fl_Main.getWidth() / rotate_iv_Original_Image.getHeight(), (float) rotate_fl_Main.getHeight() / rotate_iv_Original_Image.getWidth()));
                // Example: with a 1080x720 frame and a 1080x720 image view, fit = min(1, 1080/720
                // = 1.5, 720/1080 ≈ 0.667) ≈ 0.667. At 180 or 360 degrees the scale goes back to
                // 1. getWidth and getHeight give the layout size, which scaling does not change,
                // so repeated taps never compound the scale.
                rotate_iv_Original_Image.setScaleX(fit);
                rotate_iv_Original_Image.setScaleY(fit);
                break;

        }
    }

    /**
     * Tints all three icons and labels with the normal text colour instead of clearing the tint;
     * the caller then recolours one tool white.
     */
    private void manageColorFilter() {
        ll_H_Flip.setColorFilter(getResources().getColor(R.color.text_color));
        ll_V_Flip.setColorFilter(getResources().getColor(R.color.text_color));
        ll_Rotate.setColorFilter(getResources().getColor(R.color.text_color));

        tv_H_Flip.setTextColor(getResources().getColor(R.color.text_color));
        tv_V_Flip.setTextColor(getResources().getColor(R.color.text_color));
        tv_Rotate.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * The view must already be laid out with a non-zero size, since Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height. The new bitmap starts transparent, and
     * draw applies the child's rotation, flips and scale, so any part of the frame the image no
     * longer covers stays transparent.
     */
    private Bitmap getLayoutBitmap(View layout) {
        Bitmap returnedBitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        layout.draw(canvas);
        return returnedBitmap;
    }
}
