/*
 * Receives the finished tilt-shift bitmap from CameraView.capture and saves it as a JPEG in the
 * camera screen's save folder. It then stores the bitmap as the shared final picture, marked as
 * coming from the camera, and opens the editor for a result with request code 111.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Intent;
import android.graphics.Bitmap;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;

import java.io.File;

public class Savefile implements OnBitmapReadyListener {

    final ShutterClickListener shutterClickListener;

    public Savefile(ShutterClickListener shutterClickListener) {
        this.shutterClickListener = shutterClickListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        CameraActivity activity = shutterClickListener.activity;
        // Uses the name of a loaded image plus "_tiltshift", or a timestamped name when no image
        // name is set.
        String name = CameraActivity.imageName != null ? CameraActivity.imageName + "_tiltshift" : "TiltShift_" + System.currentTimeMillis();
        activity.saveBitmap(new File(activity.saveDirectory, name + ".jpg"), bitmap);
        NewGlobalConstants.finalBitmap = bitmap;
        NewGlobalConstants.isFromCamera = true;
        activity.startActivityForResult(new Intent(activity, EditingActivity.class), 111);
    }
}
