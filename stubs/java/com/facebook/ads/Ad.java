/* Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
