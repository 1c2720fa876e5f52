/*
 * Maps each event into the parent's frame and applies the change since the previous event:
 * translation follows the finger's shift, scale follows the ratio of the two fingers' spacing, and
 * rotation follows the change in their angle. The fields carry the previous values from one event
 * to the next. They are set afresh when fingers land or one of several lifts, so the view does not
 * jump.
 */
package com.evtaza.dslrsplasheffect.splash_mytouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger; pinch-zooms and turns it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpacing, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // the fingers in the parent's frame, which the view's own move, zoom and turn leave as they are
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When the first of two fingers lifts, dragging continues from the second finger
                // (index 1), so the view stays put. On ACTION_DOWN the index is 0.
                int stays = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                lastX = inParent.getX(stays);
                lastY = inParent.getY(stays);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baselines taken when the second finger lands, so the first two-finger move
                // scales and turns from this point.
                lastSpacing = spacing(inParent);
                lastAngle = angle(inParent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(inParent), angle = angle(inParent);
                    // Skips scaling while the baseline spacing is zero. Otherwise, fingers going
                    // from 100 to 150 px apart multiply the scale by 1.5.
                    if (lastSpacing > 0) {
                        view.setScaleX(view.getScaleX() * spacing / lastSpacing);
                        view.setScaleY(view.getScaleY() * spacing / lastSpacing);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpacing = spacing;
                    lastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + inParent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + inParent.getY() - lastY);
                    lastX = inParent.getX();
                    lastY = inParent.getY();
                }
                break;
        }
        inParent.recycle();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
