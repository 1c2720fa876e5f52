/* Stand-in for GPUImage 1.x GPUImageFilter: the pass-through filter, applied on the CPU; holds the
 * two-pass texture sampling its blur filters share (taps along rows, then columns, edges clamped). */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Samples each pixel at the given texel offsets (linear between texels) with the given weights,
     * horizontally and then vertically, as the GPU's two passes do. */
    static Bitmap twoPass(Bitmap source, float[] offsets, float[] weights) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pix = new int[w * h], tmp = new int[w * h];
        source.getPixels(pix, 0, w, 0, 0, w, h);
        pass(pix, tmp, w, h, offsets, weights);
        pass(tmp, pix, h, w, offsets, weights);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    // filters each row of in (w wide, h rows) and writes it transposed into out
    private static void pass(int[] in, int[] out, int w, int h, float[] offsets, float[] weights) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float[] sum = new float[4];
                for (int k = 0; k < offsets.length; k++) {
                    float pos = Math.max(0, Math.min(w - 1, x + offsets[k]));
                    int x0 = (int) pos, x1 = Math.min(x0 + 1, w - 1);
                    float f = pos - x0;
                    for (int c = 0; c < 4; c++) {
                        int shift = 24 - 8 * c;
                        float v = ((in[y * w + x0] >>> shift) & 255) * (1 - f) + ((in[y * w + x1] >>> shift) & 255) * f;
                        sum[c] += v * weights[k];
                    }
                }
                int p = 0;
                for (int c = 0; c < 4; c++) {
                    p |= Math.min(255, Math.round(sum[c])) << (24 - 8 * c);
                }
                out[x * h + y] = p;
            }
        }
    }
}
