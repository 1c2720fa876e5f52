/*
 * Static fields that let one screen hand a picture, its size and where it came from to the next.
 * Each reader sees whatever the last writer stored.
 */
package com.evtaza.dslrsplasheffect;

import android.graphics.Bitmap;

import com.evtaza.dslrsplasheffect.splash_editorpart.temprature.TempratureModel;

import java.util.ArrayList;

/**
 * Static state shared by the screens.
 */
public class NewGlobalConstants {

    public static Bitmap finalBitmap;
    public static int finalBitmapWidth, finalBitmapHeight;
    /**
     * Savefile sets this to true after a capture, and MainActivity sets it to false after a
     * gallery pick.
     */
    public static boolean isFromCamera;
    public static String Edit_Folder_name = "DSLR Splash Effect";

    public static Bitmap GalleryBitmap;
    public static int GalleryBitmapWidth, GalleryBitmapHeight;

    public static ArrayList<TempratureModel> tmpArray = new ArrayList<>();
    public static int brightno, contrastno;
}
