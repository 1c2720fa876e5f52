/*
 * Finger-painting view. A stroke is built in drawPath while the finger moves and is committed to
 * an offscreen bitmap when the finger lifts, and onDraw shows that bitmap plus the stroke in
 * progress. All setters change the one shared Paint, so a change applies to the stroke being drawn
 * and to later ones. In erase mode the paint clears pixels of the offscreen bitmap instead of
 * adding colour.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.evtaza.dslrsplasheffect.R;

/**
 * Finger painting over the picture: six brush styles, the fifteen brush colours, sizes and an eraser.
 */
public class DrawingView extends View {

    // in BrushColorAdapter's order
    private static final int[] COLORS = {R.color.b_color_1, R.color.b_color_2, R.color.b_color_3, R.color.b_color_4,
            R.color.b_color_5, R.color.b_color_6, R.color.b_color_7, R.color.b_color_8, R.color.b_color_9,
            R.color.b_color_10, R.color.b_color_11, R.color.b_color_12, R.color.b_color_13, R.color.b_color_14,
            R.color.b_color_15};

    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private boolean erase;

    public DrawingView(Context context) {
        super(context);
        drawPaint.setColor(getResources().getColor(COLORS[0]));
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        setBrushSize(10.0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new blank bitmap is made on each size change, so earlier painting is lost when the
        // view is resized.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        // In erase mode the path is not drawn live. Its effect shows because ACTION_MOVE clears
        // the offscreen bitmap directly.
        if (!erase) {
            canvas.drawPath(drawPath, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                // The whole path is cleared again on each move so the erased area grows while the
                // finger moves. Clearing the same pixels twice gives the same result.
                if (erase) {
                    drawCanvas.drawPath(drawPath, drawPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                drawCanvas.drawPath(drawPath, drawPaint);
                // The path is reset so the next ACTION_DOWN starts a new path instead of extending
                // this one.
                drawPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void setStyle(MaskFilter maskFilter, PathEffect pathEffect) {
        drawPaint.setMaskFilter(maskFilter);
        drawPaint.setPathEffect(pathEffect);
    }

    public void setStyle1() {
        setStyle(null, null);
    }

    public void setStyle2() {
        // Styles 2 to 5 blur the stroke edge with an 8 px radius in the four BlurMaskFilter modes.
        // Style 6 dashes 20 px on and 15 px off, and style 1 removes both effects.
        setStyle(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL), null);
    }

    public void setStyle3() {
        setStyle(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID), null);
    }

    public void setStyle4() {
        setStyle(new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER), null);
    }

    public void setStyle5() {
        setStyle(new BlurMaskFilter(8, BlurMaskFilter.Blur.INNER), null);
    }

    public void setStyle6() {
        setStyle(null, new DashPathEffect(new float[]{20, 15}, 0));
    }

    /**
     * index must be 0..14, a position in COLORS.
     */
    public void setPaintColor(int index) {
        drawPaint.setColor(getResources().getColor(COLORS[index]));
    }

    public void setBrushSize(float size) {
        // size is in dp, so 10 on a density 2 screen gives a 20 px stroke.
        drawPaint.setStrokeWidth(size * getResources().getDisplayMetrics().density);
    }

    public void setErase(boolean erase) {
        this.erase = erase;
        // CLEAR makes the covered pixels transparent, and null brings back normal drawing.
        drawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }
}
