/*
 * Stamps DrawingActivity's brush bitmaps along a finger stroke. A down adds a stamp, and a move
 * adds one once the finger is SPACING px from the last stamp. onDraw paints each stamp centred on
 * its point. pointflag is static and never reset here, so the brush cycle continues across
 * strokes.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.MagicClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.evtaza.dslrsplasheffect.splash_editorpart.activities.DrawingActivity;

import java.util.ArrayList;

/**
 * Magic brush: while touch is on, a finger drawn across it stamps DrawingActivity's brush bitmaps
 * (btm, rbtm2, btm3, btm4 in turn) along the stroke.
 */
public class DrawView extends View {

    // 1 while a stroke is being drawn
    public static int friendflag;
    // number of stamps of the current brush, picks the next brush bitmap
    public static int pointflag;
    private String is_touch = "true";

    private static final int SPACING = 35;
    private final ArrayList<Bitmap> stampBitmaps = new ArrayList<>();
    private final ArrayList<float[]> stampPoints = new ArrayList<>();
    private float lastX, lastY;

    public DrawView(Context context) {
        super(context);
    }

    public void setIs_touch(String is_touch) {
        this.is_touch = is_touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored while is_touch is anything but "true" or while DrawingActivity.btm
        // is null. Returning false leaves the event unconsumed.
        if (!is_touch.equals("true") || DrawingActivity.btm == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                friendflag = 1;
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the last stamp, not from the last event. With
                // SPACING 35, steps of 20 px give a stamp on every second move.
                if (Math.hypot(x - lastX, y - lastY) >= SPACING) {
                    stamp(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                friendflag = 0;
                break;
        }
        return true;
    }

    private void stamp(float x, float y) {
        Bitmap[] brushes = {DrawingActivity.btm, DrawingActivity.rbtm2, DrawingActivity.btm3, DrawingActivity.btm4};
        // Cycles through btm, rbtm2, btm3 and btm4; for example, pointflag 5 picks rbtm2.
        stampBitmaps.add(brushes[pointflag % brushes.length]);
        stampPoints.add(new float[]{x, y});
        pointflag++;
        lastX = x;
        lastY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every stamp is kept and redrawn on each frame, and nothing here clears the lists.
        for (int i = 0; i < stampBitmaps.size(); i++) {
            Bitmap b = stampBitmaps.get(i);
            canvas.drawBitmap(b, stampPoints.get(i)[0] - b.getWidth() / 2f, stampPoints.get(i)[1] - b.getHeight() / 2f, null);
        }
    }
}
