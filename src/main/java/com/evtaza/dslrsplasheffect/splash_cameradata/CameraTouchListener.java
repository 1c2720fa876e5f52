/*
 * Fans every touch on the camera view out to a pinch-scale detector, then a gesture detector, then
 * the activity's overlay handler, in that order, and claims the whole gesture for the view.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CameraTouchListener implements View.OnTouchListener {

        final CameraActivity activity;
        final ScaleGestureDetector scaleDetector;
        final GestureDetector gestureDetector;

        public CameraTouchListener(CameraActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
            this.activity = activity;
            this.scaleDetector = scaleDetector;
            this.gestureDetector = gestureDetector;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            activity.onTouchOverlay(event);
            // Returning true keeps the move and up events of a gesture coming here after its down
            // event.
            return true;
        }

}
