/*
 * Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView (not served on Maven Central):
 * shows the bitmap, keeps a centred crop frame of the chosen ratio (dragged to move it; in FREE mode dragged
 * by its bottom-right corner to resize it) and crops the bitmap to it.
 * Only the members ReplicaCropActivity calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);
        final int value;
        RotateDegrees(int value) { this.value = value; }
    }

    private Bitmap bitmap;
    private float ratioX, ratioY; // 0 = no fixed ratio (free / original)
    private final Rect frame = new Rect();
    private final Paint framePaint = new Paint();
    private boolean free, resizing;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        updateFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        free = mode == CropMode.FREE;
        switch (mode) {
            case SQUARE: setRatio(1, 1); break;
            case RATIO_3_4: setRatio(3, 4); break;
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case RATIO_16_9: setRatio(16, 9); break;
            default: setRatio(0, 0); break;
        }
    }

    public void setCustomRatio(int x, int y) {
        free = false;
        setRatio(x, y);
    }

    private void setRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        updateFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    // largest centred rectangle of the chosen ratio inside the bitmap
    private void updateFrame() {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (ratioX > 0) {
            if (w * ratioY > h * ratioX) w = Math.round(h * ratioX / ratioY);
            else h = Math.round(w * ratioY / ratioX);
        }
        int left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        frame.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // touch point in bitmap pixels
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the bottom-right corner resizes the frame here, and only within a quarter
                // of the frame's longer side; SimpleCropView itself lets each of the four corner
                // handles resize the frame.
                resizing = free && Math.hypot(p[0] - frame.right, p[1] - frame.bottom) < Math.max(frame.width(), frame.height()) / 4f;
                lastX = p[0];
                lastY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(p[0] - lastX), dy = Math.round(p[1] - lastY);
                if (resizing) {
                    frame.right = Math.max(frame.left + 1, Math.min(frame.right + dx, bitmap.getWidth()));
                    frame.bottom = Math.max(frame.top + 1, Math.min(frame.bottom + dy, bitmap.getHeight()));
                } else {
                    frame.offset(Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right)),
                            Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom)));
                }
                lastX += dx;
                lastY += dy;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        // Only a plain white outline is drawn here, with no dimmed overlay or handles, unlike
        // SimpleCropView, which shades the area outside the frame and draws corner handles.
        canvas.drawRect(shown, framePaint);
    }
}
