/*
 * Drives the camera screen under Robolectric with native graphics. A single back-facing camera
 * with orientation 90 is registered before each launch. The tests cover the preview, the four
 * settings bars and how their progress sets the camera view's line and effect fields, drag and
 * pinch on the preview, a double tap that resets a bar, and the open, save, rotate and close cycle
 * for a chosen picture. They also cover the Savefile callback, which writes a JPEG and starts the
 * editor. The bars and the camera are read through static fields, so every test works on a freshly
 * set-up activity that close tears down again.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    /**
     * The camera info must be registered before the activity is built so the preview finds a
     * camera; AD_TYPE is fixed to "0" first so every run starts from the same setting, and the
     * looper is idled so work posted during setup has run.
     */
    @Before
    public void open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, "0");
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the activity down through pause, stop and destroy in lifecycle order, so the next test
     * starts from a new activity.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * A single-pointer event with down time 0 at the given event time; it is recycled after
     * dispatch because obtain hands out pooled instances.
     */
    private static void touch(View v, int action, long time, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void opensWithTheCameraPreview() {
        assertNotNull(CameraView.camera);
        // The preview's display orientation follows the registered camera's 90.
        assertEquals(90, activity.cameraView.displayOrientation);
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.save).getVisibility());
    }

    @Test
    public void eachBarSetsItsValue() {
        view(R.id.setting).performClick();
        assertEquals(View.VISIBLE, view(R.id.ll_Seek_Panels).getVisibility());
        view(R.id.tv_Position).performClick();
        CameraActivity.sb_Position.setProgress(750);
        assertEquals(0.5f, activity.cameraView.lineCenter, 1e-5);
        view(R.id.tv_Blur).performClick();
        assertEquals(View.GONE, CameraActivity.sb_Position.getVisibility());
        CameraActivity.sb_Blur.setProgress(800);
        assertEquals(0.2f, activity.cameraView.lineScale, 1e-5);
        view(R.id.tv_Range).performClick();
        CameraActivity.sb_Range.setProgress(300);
        assertEquals(0.3f, activity.cameraView.lineSpread, 1e-5);
        view(R.id.tv_Saturation).performClick();
        CameraActivity.sb_Saturation.setProgress(250);
        assertEquals(0.5f, activity.cameraView.effectAmount, 1e-5);
    }

    /**
     * A downward drag on the preview pushes the position bar past its middle of 500. lineCenter
     * follows 2 × progress / 1000 − 1, so 500 maps to 0 and 1000 maps to 1. The height check comes
     * first because a view with no height leaves nothing to drag across.
     */
    @Test
    public void dragMovesThePositionBar() {
        View cameraView = view(R.id.cameraView);
        assertTrue(cameraView.getHeight() > 0);
        touch(cameraView, MotionEvent.ACTION_DOWN, 0, 100, 100);
        touch(cameraView, MotionEvent.ACTION_MOVE, 20, 100, 150);
        touch(cameraView, MotionEvent.ACTION_MOVE, 40, 100, 200);
        touch(cameraView, MotionEvent.ACTION_UP, 60, 100, 200);
        int progress = CameraActivity.sb_Position.getProgress();
        assertTrue(progress > 500);
        assertEquals(2 * progress * 0.001f - 1, activity.cameraView.lineCenter, 1e-5);
    }

    @Test
    public void pinchSetsTheRangeBar() {
        View cameraView = view(R.id.cameraView);
        int before = CameraActivity.sb_Range.getProgress();
        // Each row holds the x of finger 0 and finger 1, both at y 200; the gap grows 120, 200,
        // 280, 320, so the fingers spread apart.
        float[][] steps = {{100, 220}, {60, 260}, {20, 300}, {0, 320}};
        // ACTION_DOWN carries only finger 0, so pinch builds one pointer and the second x passed
        // is not used.
        pinch(cameraView, MotionEvent.ACTION_DOWN, 0, steps[0][0], steps[0][0]);
        // The second finger's pointer index, 1, is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        pinch(cameraView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, steps[0][0], steps[0][1]);
        for (int i = 1; i < steps.length; i++) {
            pinch(cameraView, MotionEvent.ACTION_MOVE, 10 + 20 * i, steps[i][0], steps[i][1]);
        }
        assertTrue(CameraActivity.sb_Range.getProgress() > before);
    }

    /**
     * The action is masked before comparing, so pointer-index bits do not change the count; any
     * action other than a plain down carries both fingers, with ids 0 and 1.
     */
    private static void pinch(View v, int action, long time, float x0, float x1) {
        int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[] xs = {x0, x1};
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Besides the pointers, the event has zero meta state, buttons, device, edge flags, source
        // and flags, and a precision of 1 on both axes.
        MotionEvent e = MotionEvent.obtain(0, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void doubleTapRestoresTheDefault() {
        view(R.id.setting).performClick();
        view(R.id.tv_Blur).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = CameraActivity.sb_Blur;
        CameraActivity.sb_Blur.setProgress(900);
        touch(bar, MotionEvent.ACTION_DOWN, 0, 30, 20);
        touch(bar, MotionEvent.ACTION_UP, 50, 30, 20);
        touch(bar, MotionEvent.ACTION_DOWN, 150, 30, 20);
        touch(bar, MotionEvent.ACTION_UP, 200, 30, 20);
        assertEquals(500, CameraActivity.sb_Blur.getProgress());
        assertEquals(0.125f, activity.cameraView.lineScale, 1e-5);
    }

    @Test
    public void openedPictureShowsSaveCloseRotateAndCloseBringsTheCameraBack() {
        // The assertions below read this picture as 40 wide and 30 high.
        Uri uri = TestSupport.redPictureUri(activity.getContentResolver(), 40, 30);

        // Opening the picker must let go of the camera, so the static camera is null while the
        // picker is up.
        view(R.id.open).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertNull(CameraView.camera);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // A height of 30 shows the chosen picture itself was loaded; after rotate the height is
        // 40, so rotate turned it a quarter.
        assertEquals(30, activity.cameraView.originalBitmap.getHeight());
        assertEquals(View.VISIBLE, view(R.id.save).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rotate).getVisibility());
        assertEquals(View.GONE, view(R.id.photo).getVisibility());

        view(R.id.save).performClick();
        assertEquals(View.VISIBLE, view(R.id.flashView).getVisibility());

        view(R.id.rotate).performClick();
        assertEquals(40, activity.cameraView.originalBitmap.getHeight());

        // Close must drop the source picture, reopen the camera and bring back the shutter button
        // in place of save.
        view(R.id.close).performClick();
        assertNull(activity.cameraView.sourceBitmap);
        assertNotNull(CameraView.camera);
        assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
        assertEquals(View.GONE, view(R.id.save).getVisibility());
    }

    @Test
    public void savefileWritesAJpegAndOpensTheEditor() throws Exception {
        ShutterClickListener shutter = (ShutterClickListener) shadowOf(view(R.id.photo)).getOnClickListener();
        Bitmap captured = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        new Savefile(shutter).onBitmapReady(captured);

        File saved = CameraActivity.path;
        assertEquals(activity.saveDirectory, saved.getParentFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // The captured bitmap is handed on by reference in finalBitmap, along with the camera
        // flag, and the editor is started for result with request code 111.
        assertSame(captured, NewGlobalConstants.finalBitmap);
        assertTrue(NewGlobalConstants.isFromCamera);
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditingActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(111, editor.requestCode);
    }
}
