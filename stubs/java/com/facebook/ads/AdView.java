/* Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /** Asks for an ad; none is ever filled, so the view stays empty. */
    @Override
    public void loadAd() {
    }
}
