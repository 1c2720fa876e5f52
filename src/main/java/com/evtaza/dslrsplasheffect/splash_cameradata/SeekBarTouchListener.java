/*
 * Routes touches on a seek bar to the activity's overlay handler (except on the saturation bar)
 * and to a gesture detector, and tells the framework whether to skip the bar's own handling.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SeekBarTouchListener implements View.OnTouchListener{

    final CameraActivity activity;
    /**
     * One-element array shared with whoever built this listener, so other code can set the flag
     * during a gesture; it is reset on each down event and returned from onTouch.
     */
    final boolean[] consumed;
    final GestureDetector gestureDetector;

    public SeekBarTouchListener(CameraActivity activity, boolean[] consumed, GestureDetector gestureDetector) {
        this.activity = activity;
        this.consumed  = consumed;
        this.gestureDetector = gestureDetector;

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Reset the consumed flag at the start of each gesture
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            consumed[0] = false;
        if (v != activity.sb_Saturation) {
            activity.onTouchOverlay(event);
        }
        // Dispatch onTouchEvent to GestureDetector
        gestureDetector.onTouchEvent(event);
        return consumed[0];
    }
}
