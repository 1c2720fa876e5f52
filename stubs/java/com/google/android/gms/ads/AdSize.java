/* Stand-in for AdMob (com.google.android.gms.ads), an ad service not rebuilt here: no ad is ever delivered. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
