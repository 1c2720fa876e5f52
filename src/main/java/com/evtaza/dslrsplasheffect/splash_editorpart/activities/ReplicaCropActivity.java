/*
 * Lets the user crop the bitmap held in the static EditingActivity.originalBitmap and, on Done,
 * writes the cropped result back into that same field before closing. onCreate binds the views
 * with free-form cropping preselected, then hands the bitmap to a CropImageView; onClick routes
 * every tap by view id to rotate the image, change the crop ratio, cancel, or finish. Each ratio
 * tap first resets all nine icon and label colours through manageColorFilter and then highlights
 * its own, so after any ratio tap exactly one option looks selected. Done also starts an
 * interstitial ad load, with the ad network chosen by a stored preference.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.isseiaoki.simplecropview.CropImageView;
import com.evtaza.dslrsplasheffect.Advertisement;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

/**
 * Serves as the single click listener for every button, so onClick needs a case for each id
 * registered in bindViews; an id with no case is silently ignored.
 */
public class ReplicaCropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives the bitmap in onCreate and produces the result through getCroppedBitmap when Done
     * is pressed.
     */
    private CropImageView mCropView;

    private Context context;
    private Advertisement advertisement;
    private SharedPreference preferenceHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // The preference helper must exist before any Done tap, because StartInterstitialAd reads
        // the ad type and unit id from it.
        preferenceHelper = new SharedPreference(ReplicaCropActivity.this);
        context = ReplicaCropActivity.this;
        advertisement = new Advertisement(context);
        // This call goes to the Advertisement helper; the interstitial methods of this class run
        // only when Done is pressed.
        advertisement.loadGoogleIntertitial();
        // bindViews must run before the lines below, since it is what assigns mCropView.
        bindViews();
        addimageViewBitmap = EditingActivity.originalBitmap;
        // The bitmap is loaded only when the crop view has none yet, so an image already in the
        // view is not replaced.
        if (mCropView.getImageBitmap() == null) {
            mCropView.setImageBitmap(addimageViewBitmap);
        }
    }


    /**
     * Three parallel sets keyed by the same suffix: the lll containers take the taps, while the ll
     * icons and tv labels are only recoloured to mark the selected ratio.
     */
    private LinearLayout lll_free, lll_Original, lll_1_1, lll_3_4, lll_4_3, lll_4_6, lll_6_4, lll_9_16, lll_16_9;
    private ImageView ll_free, ll_Original, ll_1_1, ll_3_4, ll_4_3, ll_4_6, ll_6_4, ll_9_16, ll_16_9;
    private TextView tv_free, tv_Original, tv_1_1, tv_3_4, tv_4_3, tv_4_6, tv_6_4, tv_9_16, tv_16_9;

    private ImageView buttonDone;
    private ImageView buttonCancel, buttonRotateLeft, buttonRotateRight;

    /**
     * Only the containers and the four buttons get click listeners; the icons and labels are
     * looked up purely so they can be recoloured.
     */
    private void bindViews() {
        mCropView = findViewById(R.id.cropImageView);

        lll_free = findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);
        lll_Original = findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);
        lll_1_1 = findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);
        lll_3_4 = findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);
        lll_4_3 = findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);
        lll_4_6 = findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);
        lll_6_4 = findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);
        lll_9_16 = findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);
        lll_16_9 = findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);

        ll_free = findViewById(R.id.ll_free);
        ll_Original = findViewById(R.id.ll_Original);
        ll_1_1 = findViewById(R.id.ll_1_1);
        ll_3_4 = findViewById(R.id.ll_3_4);
        ll_4_3 = findViewById(R.id.ll_4_3);
        ll_4_6 = findViewById(R.id.ll_4_6);
        ll_6_4 = findViewById(R.id.ll_6_4);
        ll_9_16 = findViewById(R.id.ll_9_16);
        ll_16_9 = findViewById(R.id.ll_16_9);

        tv_free = findViewById(R.id.tv_free);
        tv_Original = findViewById(R.id.tv_Original);
        tv_1_1 = findViewById(R.id.tv_1_1);
        tv_3_4 = findViewById(R.id.tv_3_4);
        tv_4_3 = findViewById(R.id.tv_4_3);
        tv_4_6 = findViewById(R.id.tv_4_6);
        tv_6_4 = findViewById(R.id.tv_6_4);
        tv_9_16 = findViewById(R.id.tv_9_16);
        tv_16_9 = findViewById(R.id.tv_16_9);

        // Sets the default state to match a tap on Free: all options reset, Free highlighted, FREE
        // crop mode. This must come after every icon and label is bound, since manageColorFilter
        // touches all of them.
        manageColorFilter();
        ll_free.setColorFilter(getResources().getColor(R.color.custom_main));
        tv_free.setTextColor(getResources().getColor(R.color.custom_main));
        mCropView.setCropMode(CropImageView.CropMode.FREE);


        buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);

        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
    }

    /**
     * One ad object per network; each load call replaces the previous object with a new one.
     */
    private InterstitialAd fbFullAd;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;


    /**
     * The stored AD_TYPE string is parsed as an int, so it must hold a number or Integer.parseInt
     * throws NumberFormatException; 0 selects AdMob and any other number selects the Facebook
     * interstitial.
     */
    private void StartInterstitialAd() {
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {      //Admob
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Builds a new AdMob interstitial whose unit id comes from preferences, requests an ad, and
     * shows it from the load callback. The load is asynchronous, so the ad appears only once
     * onAdLoaded fires.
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

            // A failed load is ignored, so nothing is shown and no retry happens.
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
     * Same flow as the AdMob path, but the placement id is the fixed AppConstants value rather
     * than a stored preference.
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
                // The ad is shown the moment it arrives; the callbacks below do nothing, so errors
                // and dismissals have no effect here.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The ad load only starts here and completes later. The crop itself happens right
            // away: the cropped bitmap replaces the shared static bitmap, and the screen then
            // closes.
            case R.id.buttonDone:
                StartInterstitialAd();
                EditingActivity.originalBitmap = mCropView.getCroppedBitmap();
                finish();
                break;

            // Closes without writing anything back, so EditingActivity.originalBitmap keeps the
            // bitmap it held before cropping.
            case R.id.buttonCancel:
                finish();
                break;

            // ROTATE_M90D is minus 90 degrees, a counter-clockwise quarter turn; rotating does not
            // change the highlighted ratio.
            case R.id.buttonRotateLeft:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;

            case R.id.buttonRotateRight:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            case R.id.lll_free:
                manageColorFilter();
                ll_free.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_free.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;

            // FIT_IMAGE makes the crop frame follow the image's own aspect ratio, which is why
            // this option is labelled Original.
            case R.id.lll_Original:
                manageColorFilter();
                ll_Original.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Original.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.lll_1_1:
                manageColorFilter();
                ll_1_1.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_1_1.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;

            case R.id.lll_3_4:
                manageColorFilter();
                ll_3_4.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_3_4.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;

            case R.id.lll_4_3:
                manageColorFilter();
                ll_4_3.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_4_3.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;

            // Here the ratio is given as a width and a height rather than a CropMode constant; 4:6
            // is the same shape as 2:3, and the 6:4 case below is its landscape mirror.
            case R.id.lll_4_6:
                manageColorFilter();
                ll_4_6.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_4_6.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCustomRatio(4, 6);
                break;

            case R.id.lll_6_4:
                manageColorFilter();
                ll_6_4.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_6_4.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCustomRatio(6, 4);
                break;

            case R.id.lll_9_16:
                manageColorFilter();
                ll_9_16.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_9_16.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.lll_16_9:
                manageColorFilter();
                ll_16_9.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_16_9.setTextColor(getResources().getColor(R.color.custom_main));
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
        }
    }

    /**
     * Clears the tint from all nine icons and sets all nine labels to the normal text colour;
     * callers then highlight one option, so this must run first or two options could look
     * selected.
     */
    private void manageColorFilter() {
        ll_free.setColorFilter(null);
        ll_Original.setColorFilter(null);
        ll_1_1.setColorFilter(null);
        ll_3_4.setColorFilter(null);
        ll_4_3.setColorFilter(null);
        ll_4_6.setColorFilter(null);
        ll_6_4.setColorFilter(null);
        ll_9_16.setColorFilter(null);
        ll_16_9.setColorFilter(null);

        tv_free.setTextColor(getResources().getColor(R.color.text_color));
        tv_Original.setTextColor(getResources().getColor(R.color.text_color));
        tv_1_1.setTextColor(getResources().getColor(R.color.text_color));
        tv_3_4.setTextColor(getResources().getColor(R.color.text_color));
        tv_4_3.setTextColor(getResources().getColor(R.color.text_color));
        tv_4_6.setTextColor(getResources().getColor(R.color.text_color));
        tv_6_4.setTextColor(getResources().getColor(R.color.text_color));
        tv_9_16.setTextColor(getResources().getColor(R.color.text_color));
        tv_16_9.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Static copy of the bitmap read from EditingActivity.originalBitmap in onCreate; it still
     * points at the pre-crop bitmap after Done.
     */
    public static Bitmap addimageViewBitmap;

}
