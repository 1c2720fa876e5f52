/* Stand-in for GPUImage 1.x GPUImageGaussianBlurFilter: its nine-tap Gaussian, spaced blurSize texels,
 * in two passes on the CPU. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private static final float[] WEIGHTS = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    Bitmap apply(Bitmap source) {
        float[] offsets = new float[9];
        for (int i = 0; i < 9; i++) {
            offsets[i] = (i - 4) * blurSize;
        }
        return twoPass(source, offsets, WEIGHTS);
    }
}
