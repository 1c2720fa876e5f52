/*
 * Tests the editing hub opened through EditorRun with the 120 x 80 picture whose left half is red
 * and right half blue. Next saves numbered JPEGs into the edit folder, sends a media-scan
 * broadcast and opens the save screen, or shows a toast and stays when saving fails. Undo and redo
 * step through the results the tools hand back. Holding the compare button shows the original, the
 * crop entry appears only for camera pictures, and two fingers scale and turn the picture while
 * one drags it.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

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
            // Pixel (20, 40) lies in the red half and (100, 40) in the blue half; JPEG compression
            // shifts colours, so channels are checked against thresholds rather than exact values.
            assertTrue(Color.red(jpeg.getPixel(20, 40)) > 150 && Color.blue(jpeg.getPixel(100, 40)) > 200);
            assertEquals(ImageSaveFinalActivity.class.getName(),
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // Whatever dialog was shown last must be closed once the save screen is started.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The newest broadcast must be the media scan of exactly the file just saved.
            Intent scan = sent.get(sent.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());
        }
    }

    @Test
    public void nextThatCannotSaveStaysInTheEditor() throws Exception {
        EditingActivity hub = EditorRun.openEditor(false);
        File dir = new File(Environment.getExternalStorageDirectory(), NewGlobalConstants.Edit_Folder_name);
        // createNewFile answers true only if nothing existed at that path, so the folder was not
        // there before.
        assertTrue(dir.createNewFile()); // a file where the folder goes: storage not writable
        hub.findViewById(R.id.editing_Next).performClick();
        // No started activity means the save screen was not opened.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextWithFacebookAdTypeStillSaves() {
        EditingActivity hub = EditorRun.openEditor(false);
        // The ad type is changed after the hub is open, so it is read when Next is clicked, and
        // saving must still go ahead.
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

        EditorRun.close(hub, EditorRun.openTool(hub, R.id.ll_Auto_Contrast), R.id.auto_contrast_Back); // left unchanged
        hub.findViewById(R.id.undo).performClick();
        assertSame(start, EditingActivity.originalBitmap);
        EditorRun.close(hub, EditorRun.openTool(hub, R.id.ll_Auto_Contrast), R.id.auto_contrast_Next); // a new edit
        Bitmap newEdit = EditingActivity.originalBitmap;
        hub.findViewById(R.id.redo).performClick(); // nothing left to redo
        assertSame(newEdit, EditingActivity.originalBitmap);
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

    /** One event of fingers firstId, firstId + 1, ... at the (x, y) pairs. */
    private static void fingers(View v, int action, int firstId, float... xy) {
        // The values are taken as x, y pairs; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0; only the pointers and action differ between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsAndTurnsThePictureAndTheStayingFingerDragsIt() {
        EditingActivity hub = EditorRun.openEditor(false);
        View container = hub.findViewById(R.id.fl_Image_Container), picture = hub.findViewById(R.id.iv_Original_Image);
        fingers(container, MotionEvent.ACTION_DOWN, 0, 40, 40);
        fingers(container, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 40, 40, 80, 40);
        fingers(container, MotionEvent.ACTION_MOVE, 0, 30, 40, 90, 40);
        fingers(container, MotionEvent.ACTION_MOVE, 0, 20, 40, 100, 40); // fingers 80 apart: twice the size
        fingers(container, MotionEvent.ACTION_MOVE, 0, 31.716f, 11.716f, 88.284f, 68.284f); // turned by 45 degrees
        fingers(container, MotionEvent.ACTION_MOVE, 0, 60, 0, 60, 80); // a quarter turn
        assertEquals(2, picture.getScaleX(), 0.01);
        assertEquals(90, picture.getRotation(), 0.5);

        // With no pointer index in the action, index 0 is the finger that lifts; the one left is
        // then passed as id 1 by starting the ids at 1.
        fingers(container, MotionEvent.ACTION_POINTER_UP, 0, 60, 0, 60, 80); // the first finger lifts
        fingers(container, MotionEvent.ACTION_MOVE, 1, 70, 80);
        // The staying finger moved from (60, 80) to (70, 80), so the picture shifts 10 right and 0
        // down.
        assertEquals(10, picture.getTranslationX(), 0.01);
        assertEquals(0, picture.getTranslationY(), 0.01);
    }
}
