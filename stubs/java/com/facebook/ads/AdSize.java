/* Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
