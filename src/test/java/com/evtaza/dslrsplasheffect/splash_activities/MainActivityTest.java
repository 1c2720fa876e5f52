/*
 * Checks the launcher screen: the ad settings fetched from the backend and their fallback when it
 * is unreachable, the camera and back buttons, and the gallery flow from picking a picture through
 * DslrActivity to the editor. The network tests wait on the shared request queue. The gallery test
 * serves pictures through the content resolver shadow.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.DslrActivity;
import com.evtaza.dslrsplasheffect.splash_application.MyApplication;
import com.evtaza.dslrsplasheffect.splash_cameradata.CameraActivity;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void adSettingsComeFromTheBackend() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreference preference = new SharedPreference(activity);
        // Waits up to 15 seconds for the backend answer to store the interstitial id.
        TestSupport.waitFor(() -> preference.getString(AppConstants.ADMOB_INTERSTITIAL) != null);
        // All three values are copied from the backend answer into preferences.
        assertEquals("1", preference.getString(AppConstants.AD_TYPE));
        assertEquals("ca-app-pub-0000000000000000/2222222222", preference.getString(AppConstants.ADMOB_INTERSTITIAL));
        assertEquals("ca-app-pub-0000000000000000/1111111111", preference.getString(AppConstants.ADMOB_BANNER));
    }

    @Test
    public void unreachableBackendStillLeavesANumberForTheScreens() throws InterruptedException {
        // Any finished request, failed ones included, flips the flag.
        final boolean[] finished = {false};
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the backend request fail. finally puts the old port back for the other
        // tests.
        System.setProperty("http.proxyPort", "1");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.waitFor(() -> finished[0]);
            // Even with no answer, the ad type is set to 0, so screens that read it find a number.
            assertEquals("0", new SharedPreference(activity).getString(AppConstants.AD_TYPE));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void cameraOpensCameraActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_Camera).performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back starts the exit screen.
        activity.onBackPressed();
        assertEquals(ExitScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPortraitPictureFitsTheDslrPictureAreaAndReachesTheEditorWhole() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 300 by 400 portrait picture served at a gallery Uri.
        Uri uri = TestSupport.redPictureUri(activity.getContentResolver(), 300, 400);
        Uri notAPicture = Uri.parse("content://media/external/file/2");
        // Three bytes that decode to no image.
        shadowOf(activity.getContentResolver()).registerInputStream(notAPicture, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        activity.findViewById(R.id.tv_Gallery).performClick();
        // Gallery starts a pick intent for a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        // A result that is not a picture starts no screen and shows a toast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(notAPicture));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Can't open this picture", ShadowToast.getTextOfLatestToast());
        // The real picture then goes through the same result path.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DslrActivity.class.getName(), next.getComponent().getClassName());
        // The flag marks the picture as coming from the gallery, not the camera.
        assertFalse(NewGlobalConstants.isFromCamera);
        DslrActivity dslr = Robolectric.buildActivity(DslrActivity.class, next).setup().get();
        TestSupport.waitFor(() -> ((ImageView) dslr.findViewById(R.id.img5)).getDrawable() != null);
        int areaHeight = dslr.findViewById(R.id.rl_Container).getHeight();
        assertEquals(areaHeight, NewGlobalConstants.GalleryBitmapHeight);
        // The picture is scaled to the container's height with its aspect ratio kept. For an area
        // 480 px high, the width is round(300 × 480 / 400) = 360.
        assertEquals(Math.round(300f * areaHeight / 400), NewGlobalConstants.GalleryBitmapWidth);
        ImageView radial = dslr.findViewById(R.id.radial_overlay_image); // the focus circle fits the picture's width
        // The seek bar's maximum is half the overlay bitmap's width: a 360-wide overlay gives 180.
        assertEquals(((BitmapDrawable) radial.getDrawable()).getBitmap().getWidth() / 2, ((SeekBar) dslr.findViewById(R.id.radial_seekbar)).getMax());

        dslr.findViewById(R.id.dslr_next).performClick();
        assertEquals(EditingActivity.class.getName(), shadowOf(dslr).getNextStartedActivity().getComponent().getClassName());
        // Next hands the editor the whole scaled picture, at the same width and height as the
        // fitted area.
        assertEquals(NewGlobalConstants.GalleryBitmapWidth, NewGlobalConstants.finalBitmap.getWidth());
        assertEquals(areaHeight, NewGlobalConstants.finalBitmap.getHeight());
    }
}
