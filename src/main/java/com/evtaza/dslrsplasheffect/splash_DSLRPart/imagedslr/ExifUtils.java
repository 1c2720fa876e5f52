package com.evtaza.dslrsplasheffect.splash_DSLRPart.imagedslr;

import android.graphics.Bitmap;

public class ExifUtils {

    /*
     * Blurred copy of the bitmap scaled by scale: two box blurs of the radius across and down
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = Math.round(sentBitmap.getWidth() * scale);
        int height = Math.round(sentBitmap.getHeight() * scale);
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false).copy(Bitmap.Config.ARGB_8888, true);

        int[] pix = new int[width * height];
        int[] tmp = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        for (int i = 0; i < 2; i++) {
            boxBlur(pix, tmp, width, height, radius);
            boxBlur(tmp, pix, height, width, radius);
        }
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /*
     * Averages each row of in (w wide, h rows) over 2 * radius + 1 pixels, edges repeated,
     * and writes it transposed into out
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        int div = 2 * radius + 1;
        int[] sum = new int[4];
        for (int y = 0; y < h; y++) {
            java.util.Arrays.fill(sum, 0);
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[y * w + Math.max(0, Math.min(w - 1, i))], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, in[y * w + Math.min(w - 1, x + radius + 1)], 1);
                add(sum, in[y * w + Math.max(0, x - radius)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((pixel >>> (24 - 8 * c)) & 255);
        }
    }
}
