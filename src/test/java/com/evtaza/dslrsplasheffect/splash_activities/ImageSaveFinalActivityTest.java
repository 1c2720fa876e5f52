/*
 * Checks the path from the editor's Next to the save screen. The picture placed in the finalBitmap
 * static must be shown there, and Share must send the file whose path the editor keeps in
 * urlForShareImage.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveFinalActivityTest {

    @Test
    public void showsTheSavedPictureAndSharesIt() {
        // Ad type 1 is stored before either screen starts.
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, "1");
        // A 60 by 40 green picture makes the shown image easy to recognise by its width and
        // colour.
        NewGlobalConstants.finalBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        NewGlobalConstants.finalBitmap.eraseColor(Color.GREEN);
        EditingActivity hub = Robolectric.buildActivity(EditingActivity.class).setup().get();
        // Runs the editor's posted start-up work before Next is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        hub.findViewById(R.id.editing_Next).performClick();

        // The save screen is built from the intent the editor started.
        ImageSaveFinalActivity save = Robolectric.buildActivity(ImageSaveFinalActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.iv_Saved_Image)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(255, Color.green(shown.getPixel(30, 20)));

        save.findViewById(R.id.save_Share).performClick();
        // Share starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream's path equals the path the editor keeps in urlForShareImage.
        assertEquals(EditingActivity.urlForShareImage, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }
}
