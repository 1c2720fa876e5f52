/*
 * Single-method callback that hands a finished Bitmap to its registered receiver.
 */
package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.graphics.Bitmap;

public interface OnBitmapReadyListener {

    void onBitmapReady(Bitmap bitmap);

}
