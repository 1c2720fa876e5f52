/*
 * Lists the magic brush thumbnails through BrushStyleAdapter's row handling, adding only another
 * name for selecting a position.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.MagicClass;

import android.content.Context;

import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.BrushStyleAdapter;

import java.util.ArrayList;

/**
 * The magic brushes' thumbnails, shown the way BrushStyleAdapter shows brushes.
 */
public class MagicAdapter extends BrushStyleAdapter {

    public MagicAdapter(Context context, ArrayList<Integer> brushes) {
        super(context, brushes);
    }

    /**
     * Passes the position to setSelectedPosition unchanged.
     */
    public void setSelectedPotion(int position) {
        setSelectedPosition(position);
    }
}
