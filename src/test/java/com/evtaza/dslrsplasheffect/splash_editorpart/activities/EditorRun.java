package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the editor the way a user does: a picture, the hub, a tool opened from it and its answer fed back. */
final class EditorRun {

    /**
     * The intent of the tool opened last; close() answers against it, so each close must follow
     * the openTool of the same tool.
     */
    private static Intent toolIntent;

    /** 120x80: left half red, right half blue. */
    static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Columns 0 to 59 turn red, so the left half is rgb(200, 40, 40) and the right half stays
        // blue.
        for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) b.setPixel(x, y, Color.rgb(200, 40, 40));
        return b;
    }

    static EditingActivity openEditor(boolean fromCamera) {
        // These three are set before the hub is built, because setup() runs its create, start and
        // resume at once.
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, "0");
        NewGlobalConstants.finalBitmap = picture();
        NewGlobalConstants.isFromCamera = fromCamera;
        EditingActivity hub = Robolectric.buildActivity(EditingActivity.class).setup().get();
        idle();
        return hub;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTool(EditingActivity hub, int buttonId) throws Exception {
        hub.findViewById(buttonId).performClick();
        toolIntent = shadowOf(hub).getNextStartedActivityForResult().intent;
        // The class comes from the started intent, so a T that does not match fails only where the
        // caller assigns the result.
        Class<T> cls = (Class<T>) Class.forName(toolIntent.getComponent().getClassName());
        T tool = Robolectric.buildActivity(cls, toolIntent).setup().get();
        idle();
        return tool;
    }

    /** Clicks the tool's button that closes it and hands its answer back to the hub. */
    static void close(EditingActivity hub, Activity tool, int buttonId) {
        tool.findViewById(buttonId).performClick();
        // Only the result code goes back; the result data is always null.
        shadowOf(hub).receiveResult(toolIntent, shadowOf(tool).getResultCode(), null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags a finger across the view from (x0, y) to (x1, y). */
    static void stroke(View v, float x0, float x1, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        // Moves go every 10 px from x0, so the last move can fall short of x1; the UP is always
        // sent at x1.
        for (float x = x0; x <= x1; x += 10) touch(v, MotionEvent.ACTION_MOVE, x, y);
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }
}
