/* Stand-in for AdMob (com.google.android.gms.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad; none is ever filled, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
