package com.evtaza.dslrsplasheffect.splash_cameradata;

import android.graphics.Bitmap;

public interface BitInter {

    void onBitmapReady(Bitmap bitmap);

}
