/*
 * Gesture callback for a seek bar: a double tap puts the bar back to its default progress and sets
 * consumed[0], so the owner can tell that this touch was used.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SeekBarGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CameraActivity activity;
    final SeekBar seekBar;
    final int defaultProgress;
    /**
     * A one-element array shared with the creator so this listener can report back. It is set here
     * but never cleared here.
     */
    final boolean[] consumed;

    public SeekBarGestureListener(CameraActivity activity, SeekBar seekBar, int defaultProgress, boolean[] consumed) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.defaultProgress = defaultProgress;
        this.consumed = consumed;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        seekBar.setProgress(defaultProgress);
        consumed[0] = true;
        return true;
    }
}
