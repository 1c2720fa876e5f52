/* Stand-in for GPUImage 1.x GPUImagePixelationFilter: every pixel takes the colour at the corner of its
 * block of `pixel` texels, as the shader's floor() does, on the CPU. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pix = new int[w * h], out = new int[w * h];
        source.getPixels(pix, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int bx = (int) (pixel * (int) (x / pixel)), by = (int) (pixel * (int) (y / pixel));
                out[y * w + x] = pix[by * w + bx];
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
