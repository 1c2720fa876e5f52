/*
 * Produces a zoom-blurred copy of a bitmap. For each pixel it reads SAMPLES pixels on the line
 * towards the centre, averages each ARGB channel and packs the result into a new ARGB_8888 bitmap.
 * The source is read once into an int array and is not modified.
 */
package com.evtaza.dslrsplasheffect.splash_DSLRPart.blurEffects;

import android.graphics.Bitmap;

public class RadialBlurClass {

    private static final int SAMPLES = 10;

    /*
     * Zoom blur around (centerX, centerY): each pixel averages SAMPLES points on its way to the centre,
     * the k-th pulled in by k * amount of its distance
     */
    public static Bitmap doRadialBlur(Bitmap src, float centerX, float centerY, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pix = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < SAMPLES; k++) {
                    // Example with amount 0.05: f runs 1, 0.95 and so on down to 0.55, so the last
                    // sample lies 55% of the way out from the centre. A sample that falls outside
                    // the image is clamped to the nearest edge.
                    float f = 1 - k * amount;
                    int sx = Math.max(0, Math.min(w - 1, Math.round(centerX + (x - centerX) * f)));
                    int sy = Math.max(0, Math.min(h - 1, Math.round(centerY + (y - centerY) * f)));
                    int p = pix[sy * w + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 255;
                    g += (p >> 8) & 255;
                    b += p & 255;
                }
                out[y * w + x] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16 | (g / SAMPLES) << 8 | b / SAMPLES;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
