/*
 * Turns pinch gestures into a zoom value clamped to [0, 2], kept only in this object and starting
 * at 1, and shows it on the range seek bar; nothing on the camera view is set directly here.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.view.ScaleGestureDetector;

public class RangeScaleListener implements ScaleGestureDetector.OnScaleGestureListener{

        final CameraActivity activity;
        float zoomLevel = 1.0f;

        public RangeScaleListener(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scaling the value shifted by 2 damps the pinch: 1.0 with factor 1.1 gives 3 × 1.1 −
            // 2 = 1.3, which is progress 650.
            zoomLevel = (zoomLevel + 2.0f) * detector.getScaleFactor() - 2.0f;
            if (zoomLevel < 0.0f) {
                zoomLevel = 0.0f;
            }
            if (zoomLevel > 2.0f) {
                zoomLevel = 2.0f;
            }

            activity.sb_Range.setProgress((int) ((zoomLevel / (2.0f)) * 1000));
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

}
