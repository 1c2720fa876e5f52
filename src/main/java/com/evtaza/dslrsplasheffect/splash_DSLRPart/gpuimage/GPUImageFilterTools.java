/*
 * Turns a 0..100 slider value into a filter parameter. FilterAdjuster keeps one GPUImage filter,
 * and adjust maps the percentage linearly onto that filter's range. Filter types it does not test
 * are left unchanged.
 */
package com.evtaza.dslrsplasheffect.splash_DSLRPart.gpuimage;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

public class GPUImageFilterTools {

    /* Maps a 0..100 progress onto the parameter of the filters the project uses. */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageBoxBlurFilter) {
                ((GPUImageBoxBlurFilter) filter).setBlurSize(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percentage, 1.0f, 100.0f));
            }
        }

        /**
         * Maps 0 to start and 100 to end, so 50 on 1..100 gives 99 * 50 / 100 + 1 = 50.5. Values
         * outside 0..100 are not clamped.
         */
        private float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
