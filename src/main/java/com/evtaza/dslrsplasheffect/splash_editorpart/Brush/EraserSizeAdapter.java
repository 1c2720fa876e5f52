package com.evtaza.dslrsplasheffect.splash_editorpart.Brush;

import android.content.Context;

import java.util.ArrayList;

/**
 * The eraser sizes: BrushSizeAdapter under the name DrawingActivity uses for the eraser list.
 */
public class EraserSizeAdapter extends BrushSizeAdapter {

    public EraserSizeAdapter(Context context, ArrayList<Integer> sizes) {
        super(context, sizes);
    }
}
