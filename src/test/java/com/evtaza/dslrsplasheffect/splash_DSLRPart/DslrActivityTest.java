/*
 * Drives the effect tools of DslrActivity and AdjustEffectsActivityCenter through clicks, seek
 * bars and synthetic touches on a known checker picture, then checks snapshots of their views.
 * Sharpness is read from the red checker with contrast. Setup places the picture in
 * NewGlobalConstants statics before each screen is built and waits for the preview strip. That
 * way, every test starts after that background rendering has finished.
 */
package com.evtaza.dslrsplasheffect.splash_DSLRPart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;
import com.evtaza.dslrsplasheffect.splash_gallerypart.AdjustEffectsActivityCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DslrActivityTest {

    /**
     * Size of the test picture in pixels. The pixelate test's block size comes from it: 320/40 = 8
     * and 240/40 = 6.
     */
    private static final int W = 320, H = 240;
    private Bitmap picture;
    private DslrActivity activity;

    @Before
    public void openWithCheckerPicture() throws InterruptedException {
        // The ad type is stored before the activity starts, so the activity finds a value when it
        // reads it.
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, "0");
        picture = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Red flips between 0 and 255 every 4 pixels in x and in y: (0,0) gives 0, (4,0)
                // gives 255 and (4,4) gives 0.
                int red = (x / 4 + y / 4) % 2 == 0 ? 0 : 255;
                // Green and blue ramp by 5 per pixel in x and y. Blocks 8 px apart therefore
                // differ by 40 in green and blocks 6 px apart by 30 in blue, even where the red
                // checker matches.
                picture.setPixel(x, y, 0xFF000000 | red << 16 | (x * 5 & 255) << 8 | (y * 5 & 255));
            }
        }
        // Statics that the screens under test read the picture and its size from.
        NewGlobalConstants.GalleryBitmap = picture;
        NewGlobalConstants.GalleryBitmapWidth = W;
        NewGlobalConstants.GalleryBitmapHeight = H;
        activity = Robolectric.buildActivity(DslrActivity.class).setup().get();
        ImageView pixelPreview = activity.findViewById(R.id.img5);
        TestSupport.waitFor(() -> pixelPreview.getDrawable() != null); // LongOperation rendered the previews
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the paused main looper before the test looks at the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders a view at its laid-out size, so the bitmap's width shows how wide the screen laid
     * the picture out.
     */
    private static Bitmap shot(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap shot(int id) {
        return shot(activity, id);
    }

    /** Spread of the red channel (a checker of 4 px) over the 4x4 pixels at (x, y): 255 when sharp, small once blurred. */
    private static int contrast(Bitmap b, int x, int y) {
        int min = 255, max = 0;
        // The window covers x-2..x+1 and y-2..y+1 and needs at least 2 px of picture on each side.
        // At (90, 120), columns 88 to 91 sit in one checker cell, but rows 118 to 119 and 120 to
        // 121 sit in two different cells. A sharp picture therefore gives both 0 and 255 there, a
        // contrast of 255.
        for (int j = y - 2; j < y + 2; j++) {
            for (int i = x - 2; i < x + 2; i++) {
                int r = (b.getPixel(i, j) >> 16) & 255;
                min = Math.min(min, r);
                max = Math.max(max, r);
            }
        }
        return max - min;
    }

    private static void stroke(View view, float x1, float x2, float y) {
        // One DOWN, one MOVE and one UP along row y make a single straight stroke from x1 to x2.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y, 0));
    }

    private View eraseView(int frameId) {
        ViewGroup frame = activity.findViewById(frameId);
        // Strokes go straight to the frame's last, topmost child.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void blurBrushShowsTheBlurWhereStrokedAndResetRestores() {
        click(R.id.lll_Blur);
        ((SeekBar) activity.findViewById(R.id.blur_seek_Brush_Size)).setProgress(0); // brush of 30
        // A stroke from x 60 to x 120 along row 120.
        stroke(eraseView(R.id.blur_fl_Main), 60, 120, 120);

        Bitmap b = shot(R.id.blur_fl_Main);
        assertEquals(W, b.getWidth());
        // The checker is blurred on the stroke and 20 px below it. It stays sharp 60 px below and
        // at x 250, past the stroke's end, so the brush reaches more than 20 px but less than 60
        // px from the line.
        assertTrue(contrast(b, 90, 120) < 60);
        assertTrue(contrast(b, 90, 140) < 60);
        assertEquals(255, contrast(b, 90, 180));
        assertEquals(255, contrast(b, 250, 120));
        ImageView blurred = activity.findViewById(R.id.blur_iv_Original_Image);
        Bitmap opened = ((BitmapDrawable) blurred.getDrawable()).getBitmap();
        ((SeekBar) activity.findViewById(R.id.blur_seek_Blur_Radious)).setProgress(5);

        // The radius was changed just before Reset. The assertions show that the painted stroke is
        // gone and that the blurred layer is the same bitmap the screen opened with.
        click(R.id.blur_iiv_Reset);
        assertEquals(255, contrast(shot(R.id.blur_fl_Main), 90, 120));
        assertTrue(opened.sameAs(((BitmapDrawable) blurred.getDrawable()).getBitmap())); // the blur it opened with
    }

    @Test
    public void pixelateBrushShowsEqualBlocksOfThePixelSize() {
        click(R.id.lll_Pixelate);
        click(R.id.pixelate_iiv_Pixelate);
        ImageView mosaic = activity.findViewById(R.id.pixelate_iv_Original_Image);
        Bitmap opened = ((BitmapDrawable) mosaic.getDrawable()).getBitmap();
        ((SeekBar) activity.findViewById(R.id.pixelate_seek_Pixel_Size)).setProgress(80); // 40 blocks: 8 x 6 px
        // Paints from x 40 to x 200 along row 120, which covers every block checked below.
        stroke(eraseView(R.id.pixelate_fl_Main), 40, 200, 120);

        Bitmap b = shot(R.id.pixelate_fl_Main);
        // Block corners start at x 80 = 10 × 8 and y 108 = 18 × 6, both on the 8 by 6 grid. Every
        // pixel of each block must equal the block's corner pixel.
        for (int bx = 80; bx < 160; bx += 8) {
            for (int by = 108; by < 132; by += 6) {
                int first = b.getPixel(bx, by);
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 6; j++) {
                        assertEquals(first, b.getPixel(bx + i, by + j));
                    }
                }
            }
        }
        // The next block to the right and the next block down differ, so the blocks carry the
        // picture's gradient and are not one flat colour.
        assertTrue(b.getPixel(80, 108) != b.getPixel(88, 108) && b.getPixel(80, 108) != b.getPixel(80, 114));
        // Row 200 lies outside the brush, so it keeps the original pixel.
        assertEquals(picture.getPixel(100, 200), b.getPixel(100, 200));

        click(R.id.pixelate_iiv_Reset);
        assertEquals(picture.getPixel(100, 120), shot(R.id.pixelate_fl_Main).getPixel(100, 120));
        assertTrue(opened.sameAs(((BitmapDrawable) mosaic.getDrawable()).getBitmap())); // the mosaic it opened with
    }

    @Test
    public void radialAndLinearFocusKeepTheFocusSharpAndBlurTheRest() {
        click(R.id.lll_Radial);
        Bitmap b = shot(R.id.radial_complete_image);
        // With no touch, the focus sits at the centre (160, 120): sharp there, blurred at a corner
        // and at the left edge.
        assertEquals(255, contrast(b, 160, 120));
        assertTrue(contrast(b, 10, 10) < 120);
        assertTrue(contrast(b, 10, 120) < 120);

        View overlay = activity.findViewById(R.id.radial_overlay_image);
        // Touching the overlay at (80, 60) moves the sharp spot there, and the old centre row at x
        // 160 becomes blurred.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 60, 0));
        b = shot(R.id.radial_complete_image);
        assertEquals(255, contrast(b, 80, 60));
        assertTrue(contrast(b, 160, 60) < 120);
        assertTrue(contrast(b, 240, 180) < 120);

        // Switches the blur kind. The far corner still reads below 200.
        click(R.id.imag_blur_glassrine);
        assertTrue(contrast(shot(R.id.radial_complete_image), 240, 180) < 200);

        ((SeekBar) activity.findViewById(R.id.radial_overlay_transparency)).setProgress(0);
        // At transparency 0 the far corner is near-sharp again, so this seek bar sets how strongly
        // the blurred layer shows.
        assertTrue(contrast(shot(R.id.radial_complete_image), 240, 180) > 240);

        click(R.id.iv_image_done);
        // Done leaves the radial tool. Linear then uses the same overlay, seek bar and touched
        // focus.
        click(R.id.lll_Linear);
        ((SeekBar) activity.findViewById(R.id.radial_overlay_transparency)).setProgress(170);
        b = shot(R.id.radial_complete_image);
        assertEquals(255, contrast(b, 160, 60)); // band across the focus moved to y 60
        assertTrue(contrast(b, 160, 200) < 200);
    }

    @Test
    public void opensOnSimpleAndWaitsForThePreviewsBeforeFocusingOrFiltering() throws InterruptedException {
        // The activity keeps its tool choices under the keys simple and box in this preferences
        // file.
        SharedPreferences prefs = activity.getSharedPreferences("MY_PREFS_NAME", 0);
        prefs.edit().putString("simple", "no").putString("box", "yes").commit(); // chosen in an earlier session
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the previews are still being made
        // Opening resets the stored choices to simple = yes and box = no, as the next two
        // assertions show.
        activity = Robolectric.buildActivity(DslrActivity.class).setup().get();
        assertEquals("yes", prefs.getString("simple", null));
        assertEquals("no", prefs.getString("box", null));

        // The taps on radial, focus, blur kind, done and linear all happen while the preview tasks
        // are still held.
        click(R.id.lll_Radial);
        activity.findViewById(R.id.radial_overlay_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 60, 0));
        click(R.id.imag_blur_glassrine);
        click(R.id.iv_image_done);
        click(R.id.lll_Linear);
        // Releases the held preview tasks, then waits until the pixelate preview is shown.
        held.forEach(Runnable::run);
        ImageView pixelPreview = activity.findViewById(R.id.img5);
        TestSupport.waitFor(() -> pixelPreview.getDrawable() != null);
        // The linear result is blurred away from the focus, so taps made before the previews were
        // ready still took effect.
        assertTrue(contrast(shot(R.id.radial_complete_image), 160, 200) < 200);
    }

    @Test
    public void radialScreenCopyFocusesWhereTouchedAndSavesThePicture() throws Exception {
        // AdjustEffectsActivityCenter reads the same statics as DslrActivity, so it opens on the
        // checker picture.
        AdjustEffectsActivityCenter copy = Robolectric.buildActivity(AdjustEffectsActivityCenter.class).setup().get();
        ImageView pixelPreview = copy.findViewById(R.id.img5);
        TestSupport.waitFor(() -> pixelPreview.getDrawable() != null);
        // A touch at (80, 60) puts the focus there: sharp at that point, blurred at the far
        // corner.
        copy.findViewById(R.id.overlay_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 60, 0));
        Bitmap b = shot(copy, R.id.complete_image);
        assertEquals(255, contrast(b, 80, 60));
        assertTrue(contrast(b, 240, 180) < 120);
        // Picks box blur and sets the seek bar to 90 before saving.
        copy.findViewById(R.id.imag_blur_box).performClick();
        ((SeekBar) copy.findViewById(R.id.seekbar)).setProgress(90);

        copy.findViewById(R.id.done).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !saving.isShowing()); // dismissed once saveImage has written and closed the file
        // Saved files go to a folder named after the app under external storage, and the first
        // file in it is decoded.
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, dir.list()[0]).getPath());
        // The saved file keeps the picture's full width and the same sharp focus and blurred
        // corner as the screen.
        assertEquals(W, saved.getWidth());
        assertEquals(255, contrast(saved, 80, 60));
        assertTrue(contrast(saved, 240, 180) < 200);
        // The first content-resolver insert registers the file as a PNG image.
        ContentValues row = shadowOf(copy.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));

        // Only the picture static changes here; the width and height statics keep 320 and 240.
        NewGlobalConstants.GalleryBitmap = Bitmap.createBitmap(picture, 0, 0, 120, 240); // a portrait picture
        AdjustEffectsActivityCenter portrait = Robolectric.buildActivity(AdjustEffectsActivityCenter.class).setup().get();
        TestSupport.waitFor(() -> ((ImageView) portrait.findViewById(R.id.img5)).getDrawable() != null);
        assertEquals(60, ((SeekBar) portrait.findViewById(R.id.seekbar)).getMax()); // the focus circle fits its width

        // The folder is emptied first, because File.delete removes only empty directories.
        for (File each : dir.listFiles()) each.delete();
        assertTrue(dir.delete() && dir.createNewFile()); // a file where the folder goes: storage not writable
        portrait.findViewById(R.id.done).performClick();
        Dialog failing = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !failing.isShowing());
        // The failed write ends with this toast once the dialog has closed.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextOpensTheEditorOnThePictureCroppedFromTheContainer() {
        click(R.id.lll_Blur);
        // Blurs a stroke along row 120 and closes the tool before Next.
        stroke(eraseView(R.id.blur_fl_Main), 60, 120, 120);
        click(R.id.iv_image_done);
        click(R.id.dslr_next);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        // The latest dialog is already closed by the time Next has started the editor.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The editor's picture travels in the finalBitmap static. It is full size, blurred on the
        // stroke and sharp away from it.
        Bitmap sent = NewGlobalConstants.finalBitmap;
        assertEquals(W, sent.getWidth());
        assertEquals(H, sent.getHeight());
        assertTrue(contrast(sent, 90, 120) < 60);
        assertEquals(255, contrast(sent, 250, 120));
    }
}
