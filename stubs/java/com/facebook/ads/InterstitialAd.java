/* Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Asks for an ad; none is ever filled, so onAdLoaded is never called. */
    @Override
    public void loadAd() {
    }

    public boolean show() {
        return false;
    }
}
