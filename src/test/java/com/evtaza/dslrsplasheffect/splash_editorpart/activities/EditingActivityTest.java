package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_activities.ImageSaveFinalActivity;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingActivityTest {

    @Test
    public void nextSavesJpegsWithRisingCounterAndOpensSaveScreen() {
        EditingActivity hub = EditorRun.openEditor(false);
        File dir = new File(Environment.getExternalStorageDirectory(), NewGlobalConstants.Edit_Folder_name);
        for (int n = 1; n <= 2; n++) {
            hub.findViewById(R.id.editing_Next).performClick();
            File saved = new File(dir, "DSLR_Camera_Effect_" + n + ".jpeg");
            assertEquals(saved.getAbsolutePath(), EditingActivity.urlForShareImage);
            Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(120, jpeg.getWidth());
            assertEquals(80, jpeg.getHeight());
            assertTrue(Color.red(jpeg.getPixel(20, 40)) > 150 && Color.blue(jpeg.getPixel(100, 40)) > 200);
            assertEquals(ImageSaveFinalActivity.class.getName(),
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nextWithFacebookAdTypeStillSaves() {
        EditingActivity hub = EditorRun.openEditor(false);
        new SharedPreference(hub).putString(AppConstants.AD_TYPE, "1");
        hub.findViewById(R.id.editing_Next).performClick();
        assertEquals(ImageSaveFinalActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void undoAndRedoWalkThroughTheToolsResults() throws Exception {
        EditingActivity hub = EditorRun.openEditor(false);
        Bitmap start = EditingActivity.originalBitmap;
        hub.findViewById(R.id.undo).performClick();
        assertEquals("No Task to undo", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.redo).performClick();
        assertEquals("No Task to redo", ShadowToast.getTextOfLatestToast());

        EditorRun.close(hub, EditorRun.openTool(hub, R.id.ll_Auto_Contrast), R.id.auto_contrast_Next);
        Bitmap edited = EditingActivity.originalBitmap;
        assertNotSame(start, edited);
        hub.findViewById(R.id.undo).performClick();
        assertSame(start, EditingActivity.originalBitmap);
        hub.findViewById(R.id.redo).performClick();
        assertSame(edited, EditingActivity.originalBitmap);
    }

    @Test
    public void holdToCompareAndCropOnlyForCameraPictures() {
        EditingActivity hub = EditorRun.openEditor(false);
        assertEquals(View.GONE, hub.findViewById(R.id.lll_Crop).getVisibility());
        View compare = hub.findViewById(R.id.iv_Compare);
        EditorRun.touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.iv_CompareImage).getVisibility());
        EditorRun.touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, hub.findViewById(R.id.iv_CompareImage).getVisibility());
        assertEquals(View.VISIBLE, EditorRun.openEditor(true).findViewById(R.id.lll_Crop).getVisibility());
    }
}
