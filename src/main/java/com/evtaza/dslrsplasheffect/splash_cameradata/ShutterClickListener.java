/*
 * Handles the shutter button: plays the shutter sound, flashes an overlay, requests a full-screen
 * ad and then asks the camera view to capture, passing a Savefile built from this listener. The ad
 * network is read from shared preferences on each click. Each request builds a fresh ad object
 * stored in a field, and its load callback shows whatever object that field holds at that moment.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Context;
import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evtaza.dslrsplasheffect.Advertisement;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

public class ShutterClickListener  implements View.OnClickListener {

        final CameraActivity activity;
        final MediaActionSound shutterSound;
        final View overlayView;
        private Context context;
        private Advertisement advertisement;
        private SharedPreference preferenceHelper;

        private InterstitialAd fbFullAd;
        private com.google.android.gms.ads.InterstitialAd interstitialAd;

        /**
         * Creates the Advertisement helper and starts its interstitial load at construction, apart
         * from the ads built on each click below.
         */
        public ShutterClickListener(CameraActivity activity, MediaActionSound shutterSound, View overlayView, Context ctz) {
            this.activity = activity;
            this.shutterSound = shutterSound;
            this.overlayView=overlayView;
            this.context=ctz;
            advertisement=new Advertisement(ctz);
            advertisement.loadGoogleIntertitial();
            preferenceHelper=new SharedPreference(context);


        }

        @Override
        public void onClick(View v) {
            shutterSound.play(MediaActionSound.SHUTTER_CLICK);
            // The overlay is shown at full opacity, fades to transparent over 500 ms with
            // deceleration, then is set GONE so it no longer takes space or draws.
            overlayView.setVisibility(View.VISIBLE);
            Animation fadeOut = new AlphaAnimation(1.f, 0.f);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            fadeOut.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    overlayView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            overlayView.startAnimation(fadeOut);

            // The ad load is only started here; capture is called right after, without waiting for
            // the ad.
            StartInterstitialAd();

            activity.cameraView.capture(new Savefile(this));

        }

    private void StartInterstitialAd() {
        // AD_TYPE is stored as text: "0" picks Google, any other integer picks Facebook. A
        // non-integer value makes parseInt throw NumberFormatException, so the capture call in
        // onClick is never reached.
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Each call replaces interstitialAd; the unit id comes from the preference stored under
     * ADMOB_INTERSTITIAL.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        AdRequest intertial = new AdRequest.Builder().build();
        interstitialAd.loadAd(intertial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reads the field, not a captured local, so if a later click has replaced it, the
                // newest ad object is the one shown.
                interstitialAd.show();

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
    }


    private void loadFbFullAd() {
        // The placement id is taken straight from AppConstants, not from preferences as on the
        // Google path.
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
                // Shows the ad as soon as it loads; onError does nothing, so a failed load simply
                // shows nothing.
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
