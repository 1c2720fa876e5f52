/*
 * Builds an AdMob interstitial from the unit id stored in SharedPreference under
 * AppConstants.ADMOB_INTERSTITIAL and starts loading it. The constructor only opens the
 * preferences, so no ad is requested until loadGoogleIntertitial runs.
 */
package com.evtaza.dslrsplasheffect;

import android.content.Context;

import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Preloads the AdMob interstitial whose unit id the backend gave.
 */
public class Advertisement {

    private Context context;
    private SharedPreference preferenceHelper;
    private InterstitialAd interstitialAd;

    public Advertisement(Context context) {
        this.context = context;
        preferenceHelper = new SharedPreference(context);
    }

    /**
     * Each call replaces interstitialAd with a new ad, and the unit id is null if that key was
     * never stored.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
