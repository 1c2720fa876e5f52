/* Stand-in for GPUImage 1.x GPUImageBoxBlurFilter: its five equal taps at 0, +-1.5 and +-3.5 texels
 * times blurSize, in two passes on the CPU. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private float blurSize = 1f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    Bitmap apply(Bitmap source) {
        float s = blurSize;
        return twoPass(source, new float[]{-3.5f * s, -1.5f * s, 0, 1.5f * s, 3.5f * s},
                new float[]{0.2f, 0.2f, 0.2f, 0.2f, 0.2f});
    }
}
