/*
 * Turns vertical drags into the camera view's position value, clamped to [-1, 1], mirrors it onto
 * the position seek bar and asks the view to redraw.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PositionGestureListener extends GestureDetector.SimpleOnGestureListener {
        final CameraActivity activity;

    public PositionGestureListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // A drag over the full view height moves position by 2, which is the whole range; e.g.
        // height 1000 and distanceY 50 give 0.1.
        final float deltaY = (distanceY / activity.cameraView.getHeight()) * 2.0f;

        float newDistance = activity. cameraView.position - deltaY;
        if (newDistance < -1.0f) {
            newDistance = -1.0f;
        }
        if (newDistance > 1.0f) {
            newDistance = 1.0f;
        }

        // The bar runs from 0 to 1000, so position 0.2 gives (1.2 / 2) × 1000 = 600.
        activity . sb_Position.setProgress((int) (((newDistance + 1.0f) / 2.0f) * 1000));
        activity. cameraView.position = newDistance;
        activity.cameraView.requestRender();
        return true;
    }

}
