package com.evtaza.dslrsplasheffect;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.util.function.BooleanSupplier;

/** Waits for background work (Volley, AsyncTask, Glide) posted to the paused main looper; serves a picked picture. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Polls every 20 ms, idling the main looper each time, for at most 15 s. A timeout returns
     * silently, so callers must assert afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A red PNG of the given size, served by the content resolver under a gallery Uri, as a picker answers. */
    public static Uri redPictureUri(ContentResolver resolver, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A fixed Uri, so every call serves its picture under the same address.
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }
}
