/*
 * Reads a raw resource into one string, returning an empty string for an empty resource.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.content.Context;

public class Shaders {


    public static String readRawResource(Context context, int resId) {
        // The \A delimiter matches only the input start, so next() returns the entire stream; the
        // try block closes it.
        try (java.util.Scanner s = new java.util.Scanner(context.getResources().openRawResource(resId)).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

}
