/*
 * Shows a mutable ARGB copy of the given bitmap and clears pixels along the finger's path with a
 * round-capped stroke 2 * POINTSIZE wide. Reset discards all erasing by copying the original
 * again; the original is never drawn on.
 */
package com.evtaza.dslrsplasheffect.splash_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/*
 * Shows the bitmap; a finger erases it in circles of POINTSIZE so the picture beneath shows through
 */
public class EraseImageView extends View {

    private Bitmap originalBitmap, eraseBitmap;
    private Canvas eraseCanvas;
    private Paint eraser;
    private int POINTSIZE = 50;
    private float lastX, lastY;

    public EraseImageView(Context context, Bitmap bitmap) {
        super(context);
        originalBitmap = bitmap;
        eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        Reset();
    }

    public void setPOINTSIZE(int size) {
        POINTSIZE = size;
    }

    public void Reset() {
        // The mutable ARGB_8888 copy gives CLEAR an alpha channel to make transparent.
        eraseBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraseCanvas = new Canvas(eraseBitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(eraseBitmap, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        // POINTSIZE acts as the radius, so 50 clears a 100 px trail. A new size applies from the
        // next touch event.
        eraser.setStrokeWidth(POINTSIZE * 2);
        // A line from the last point, rather than a dot, leaves no gaps on fast moves. On a down
        // both ends coincide, so the round cap gives one dot.
        eraseCanvas.drawLine(lastX, lastY, event.getX(), event.getY(), eraser);
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }
}
