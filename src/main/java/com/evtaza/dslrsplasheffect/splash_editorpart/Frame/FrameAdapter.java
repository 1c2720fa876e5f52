/*
 * Passes BrushStyleAdapter only the thumbnail ids of the frames, in list order. Positions in this
 * adapter therefore match positions in the frame list.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Frame;

import android.content.Context;

import com.evtaza.dslrsplasheffect.splash_editorpart.Brush.BrushStyleAdapter;

import java.util.ArrayList;

/**
 * Shows the frames' thumbnails the way BrushStyleAdapter shows brushes.
 */
public class FrameAdapter extends BrushStyleAdapter {

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
        super(context, thumbIds(frames));
    }

    private static ArrayList<Integer> thumbIds(ArrayList<FrameModel> frames) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (FrameModel frame : frames) {
            ids.add(frame.getThumbId());
        }
        return ids;
    }

    /**
     * Does the same as setSelectedPosition under another name.
     */
    public void setSelectedPotion(int position) {
        setSelectedPosition(position);
    }
}
