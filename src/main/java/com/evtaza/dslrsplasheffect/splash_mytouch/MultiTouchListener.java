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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                lastAngle = angle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event), angle = angle(event);
                    if (lastSpacing > 0) {
                        view.setScaleX(view.getScaleX() * spacing / lastSpacing);
                        view.setScaleY(view.getScaleY() * spacing / lastSpacing);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpacing = spacing;
                    lastAngle = angle;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
