/*
 * Runs each editor tool end to end from a hub opened as for a camera picture, so the crop entry is
 * present. A tool is opened through EditorRun, its controls are clicked or touched, and it is
 * closed with its own Next, Done or Back button, which feeds its result back to the hub. The
 * checks then read EditingActivity.originalBitmap, which holds the hub's current picture. Crop,
 * rotate and flip, adjust, auto contrast, a grey effect, pen and eraser, the magic brush, frames,
 * stickers and text are covered.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own hub and a
     * fresh 120 x 80 picture.
     */
    private final EditingActivity hub = EditorRun.openEditor(true);

    /**
     * Read again on every call, because closing a tool with Next can leave a different bitmap in
     * the static field.
     */
    private Bitmap picture() {
        return EditingActivity.originalBitmap;
    }

    /**
     * The looper is idled first so the list is laid out and getChildAt finds the item. The item is
     * then tapped 5 px in from its left edge at y 40 with a down and up pair, and idled again so
     * the tap's handling runs.
     */
    private static void pick(Activity tool, int listId, int position) {
        EditorRun.idle();
        AdapterView<?> list = tool.findViewById(listId);
        int x = list.getChildAt(position).getLeft() + 5;
        EditorRun.touch(list, MotionEvent.ACTION_DOWN, x, 40); // a tap on the item
        EditorRun.touch(list, MotionEvent.ACTION_UP, x, 40);
        EditorRun.idle();
    }

    @Test
    public void cropToRatioAfterRotateAndToFreeFrame() throws Exception {
        Activity crop = EditorRun.openTool(hub, R.id.ll_Crop);
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.lll_16_9).performClick();
        EditorRun.close(hub, crop, R.id.buttonDone);
        assertEquals(80, picture().getWidth());
        assertEquals(45, picture().getHeight());

        crop = EditorRun.openTool(hub, R.id.ll_Crop);
        crop.findViewById(R.id.lll_1_1).performClick();
        EditorRun.close(hub, crop, R.id.buttonDone);
        assertEquals(45, picture().getWidth());
        assertEquals(45, picture().getHeight());

        crop = EditorRun.openTool(hub, R.id.ll_Crop); // free: the frame's corner dragged up-left
        android.widget.ImageView frame = crop.findViewById(R.id.cropImageView);
        // The first pair is the frame's bottom-right corner in picture coordinates and the second
        // its target; mapPoints turns both into view coordinates in place.
        float[] corner = {45, 45, 25, 35};
        frame.getImageMatrix().mapPoints(corner);
        EditorRun.touch(frame, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        EditorRun.touch(frame, MotionEvent.ACTION_MOVE, corner[2], corner[3]);
        EditorRun.touch(frame, MotionEvent.ACTION_UP, corner[2], corner[3]);
        EditorRun.close(hub, crop, R.id.buttonDone);
        assertEquals(25, picture().getWidth());
        assertEquals(35, picture().getHeight());
    }

    @Test
    public void rotateTurnsTheWholePictureAndFlipMirrorsIt() throws Exception {
        Activity rotate = EditorRun.openTool(hub, R.id.ll_Rotate);
        rotate.findViewById(R.id.lll_Rotate).performClick(); // a quarter turn: the left (red) half goes down
        EditorRun.close(hub, rotate, R.id.rotate_Next);
        int shown = 0;
        for (int x = 0; x < picture().getWidth(); x++) {
            for (int y = 0; y < picture().getHeight(); y++) {
                if (Color.alpha(picture().getPixel(x, y)) > 0) shown++;
            }
        }
        assertEquals(120 * 80, shown);
        Bitmap turned = hub.CropBitmapTransparency(picture());
        assertEquals(Color.BLUE, turned.getPixel(40, 10));
        assertEquals(200, Color.red(turned.getPixel(40, 110)));
        hub.findViewById(R.id.editing_Next).performClick();
        Bitmap saved = BitmapFactory.decodeFile(EditingActivity.urlForShareImage);
        assertEquals(80, saved.getWidth());
        assertEquals(120, saved.getHeight());

        rotate = EditorRun.openTool(hub, R.id.ll_Rotate);
        // A vertical flip swaps top and bottom, so red comes back to the top.
        rotate.findViewById(R.id.lll_V_Flip).performClick();
        EditorRun.close(hub, rotate, R.id.rotate_Next);
        Bitmap flipped = hub.CropBitmapTransparency(picture());
        assertEquals(200, Color.red(flipped.getPixel(40, 10)));
        assertEquals(Color.BLUE, flipped.getPixel(40, 110));

        Bitmap portrait = Bitmap.createBitmap(254, 381, Bitmap.Config.ARGB_8888); // a 2:3 picture as the DSLR screen hands it
        portrait.eraseColor(Color.BLUE);
        for (int x = 0; x < 254; x++) for (int y = 0; y < 8; y++) portrait.setPixel(x, y, Color.GREEN); // its top edge
        EditingActivity.originalBitmap = portrait;
        rotate = EditorRun.openTool(hub, R.id.ll_Rotate);
        rotate.findViewById(R.id.lll_Rotate).performClick(); // the top edge goes left
        EditorRun.close(hub, rotate, R.id.rotate_Next);
        turned = hub.CropBitmapTransparency(picture());
        // The 254 x 381 picture turned a quarter ends up about 3:2 wide, and column 2 lies inside
        // the green strip that moved to the left; the first and last rows are not checked.
        assertEquals(1.5, (double) turned.getWidth() / turned.getHeight(), 0.03);
        for (int y = 1; y < turned.getHeight() - 1; y++) assertEquals(Color.GREEN, turned.getPixel(2, y));
    }

    @Test
    public void brightnessRaisesPixels() throws Exception {
        Activity adjust = EditorRun.openTool(hub, R.id.ll_Adjust);
        adjust.findViewById(R.id.lll_Br).performClick();
        ((SeekBar) adjust.findViewById(R.id.brightbar)).setProgress(100);
        EditorRun.close(hub, adjust, R.id.adjust_Next);
        int p = picture().getPixel(10, 40);
        assertTrue(Color.red(p) > 220 && Color.green(p) > 60);

        adjust = EditorRun.openTool(hub, R.id.ll_Adjust);
        assertEquals(37, NewGlobalConstants.tmpArray.size()); // the temperatures once, however often it opens
        ((SeekBar) adjust.findViewById(R.id.lightbar)).setProgress(201);
        ((SeekBar) adjust.findViewById(R.id.lightbar)).setProgress(200); // back to its start: no glow, no darkening
        EditorRun.close(hub, adjust, R.id.adjust_Next);
        assertEquals(Color.red(p), Color.red(picture().getPixel(10, 40)), 1);
    }

    @Test
    public void autoContrastScalesColours() throws Exception {
        // The red half's red channel of 200 must come out as exactly 220.
        EditorRun.close(hub, EditorRun.openTool(hub, R.id.ll_Auto_Contrast), R.id.auto_contrast_Next);
        assertEquals(220, Color.red(picture().getPixel(10, 40)));
    }

    @Test
    public void greyEffectGivesEqualChannels() throws Exception {
        Activity effect = EditorRun.openTool(hub, R.id.ll_Effect);
        // Item 1 of the effect grid is the one whose result has equal red, green and blue.
        pick(effect, R.id.grid_Effect, 1);
        EditorRun.close(hub, effect, R.id.effect_Next);
        int p = picture().getPixel(10, 40);
        assertEquals(Color.red(p), Color.green(p));
        assertEquals(Color.green(p), Color.blue(p));
    }

    @Test
    public void penStrokeChangesPixelsAlongItsPath() throws Exception {
        Activity draw = EditorRun.openTool(hub, R.id.ll_Draw);
        draw.findViewById(R.id.lll_Pen).performClick();
        draw.findViewById(R.id.tv_B_Color).performClick();
        pick(draw, R.id.ll_B_Coler_Panel, 2); // b_color_3
        // The pen surface is the first child of its container.
        View pen = ((android.view.ViewGroup) draw.findViewById(R.id.fl_Pen_Container)).getChildAt(0);
        EditorRun.stroke(pen, 10, 110, 20);
        draw.findViewById(R.id.tv_B_Eraser).performClick();
        pick(draw, R.id.ll_B_Eraser_Panel, 5);
        EditorRun.stroke(pen, 70, 110, 20);
        EditorRun.close(hub, draw, R.id.draw_Next);
        assertEquals(0xFFF44336, picture().getPixel(30, 20));
        assertEquals(Color.BLUE, picture().getPixel(90, 20));
        assertEquals(Color.rgb(200, 40, 40), picture().getPixel(30, 60));
    }

    @Test
    public void magicBrushStampsAlongTheStrokeAlsoAfterClearAndLeavesNoHole() throws Exception {
        Activity draw = EditorRun.openTool(hub, R.id.ll_Draw);
        draw.findViewById(R.id.lll_Magic).performClick();
        android.view.ViewGroup container = draw.findViewById(R.id.fl_Magic_Brush_Container);
        pick(draw, R.id.grid_magic, 0);
        EditorRun.stroke(container.getChildAt(1), 10, 110, 20);
        draw.findViewById(R.id.clear_magic).performClick();
        pick(draw, R.id.grid_magic, 1);
        EditorRun.stroke(container.getChildAt(1), 10, 110, 60);
        pick(draw, R.id.grid_magic, 2);
        EditorRun.stroke(container.getChildAt(1), 10, 110, 20);
        EditorRun.close(hub, draw, R.id.draw_Next);
        assertNotEquals(Color.BLUE, picture().getPixel(90, 76)); // a stamp after Clear, off the pen's line
        for (int x = 0; x < picture().getWidth(); x++) {
            for (int y = 0; y < picture().getHeight(); y++) {
                assertEquals(255, Color.alpha(picture().getPixel(x, y)));
            }
        }
    }

    @Test
    public void frameIsDrawnOverThePicture() throws Exception {
        Activity frame = EditorRun.openTool(hub, R.id.ll_Frame);
        // Frame item 1 must cover the corner pixel (118, 2), which was blue.
        pick(frame, R.id.grid_Frame, 1);
        EditorRun.close(hub, frame, R.id.frame_Next);
        assertNotEquals(Color.BLUE, picture().getPixel(118, 2));
    }

    @Test
    public void stickerIsPlacedAndBackLeavesPicture() throws Exception {
        Bitmap before = picture();
        Activity stickers = EditorRun.openTool(hub, R.id.ll_Sticker);
        pick(stickers, R.id.grid_Sticker, 1);
        EditorRun.close(hub, stickers, R.id.sticker_Back);
        assertSame(before, picture());

        stickers = EditorRun.openTool(hub, R.id.ll_Sticker);
        pick(stickers, R.id.grid_Sticker, 1);
        android.view.ViewGroup frame = stickers.findViewById(R.id.sticker_fl_Main);
        View sticker = frame.getChildAt(1);
        EditorRun.stroke(frame, sticker.getLeft() + 16, sticker.getLeft() + 46, sticker.getTop() + 16); // dragged 30 px right
        EditorRun.close(hub, stickers, R.id.sticker_Next);
        assertEquals(Color.rgb(60, 200, 60), picture().getPixel(90, 40));
        assertEquals(Color.BLUE, picture().getPixel(62, 40));
    }

    @Test
    public void textRefusesEmptyEntryAndPlacesTypedText() throws Exception {
        Activity text = EditorRun.openTool(hub, R.id.ll_Text);
        text.findViewById(R.id.text_Add).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.et_Text)).setText("HELLO");
        text.findViewById(R.id.text_Add).performClick();
        EditorRun.idle();
        EditorRun.close(hub, text, R.id.text_Next);
        int changed = 0;
        for (int x = 0; x < 120; x++) if (picture().getPixel(x, 40) == 0xFFFF5722) changed++;
        assertTrue(changed > 5);
    }
}
