/*
 * Takes the screenshot only after the backend answer has been stored, so the picture shows the
 * screen after its start-up network work is done.
 */
package com.evtaza.dslrsplasheffect;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;

import com.evtaza.dslrsplasheffect.splash_activities.MainActivity;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app in its host, Robolectric, with a back camera registered, launches the
 * launcher activity and writes what it shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera info must be registered before the activity is built, because setup runs the
        // activity's whole start-up at once.
        ShadowCamera.addCameraInfo(0, info);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreference preference = new SharedPreference(activity);
        // Idles the main looper until the interstitial id is stored or 15 seconds pass.
        TestSupport.waitFor(() -> preference.getString(AppConstants.ADMOB_INTERSTITIAL) != null);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and draw then paints the whole window
        // into it.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
