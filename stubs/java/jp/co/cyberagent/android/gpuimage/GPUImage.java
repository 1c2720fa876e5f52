/* Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImage), a GPU renderer not served here:
 * the set filter is applied on the CPU. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    /**
     * Context is ignored; GPUImage itself checks for OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
        // nothing is shown on a surface; getBitmapWithFilterApplied renders on demand
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
