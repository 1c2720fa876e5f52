/*
 * Adapter for a row of brush color swatches: each cell tints one image with a color resource
 * chosen by its position and draws a frame behind the selected cell. The list passed in only sets
 * the cell count and what getItem returns, because getView never reads its values. The selection
 * is an index kept here and set from outside through setSelectedPosition.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Brush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtaza.dslrsplasheffect.R;

import java.util.ArrayList;

public class BrushColorAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> colors;
    private LayoutInflater inflater = null;
    ImageView img_editing;
    private LinearLayout ll_main;

    /**
     * Defaults to 0, so the first swatch is framed until another index is set.
     */
    private int selectedPosition;

    public BrushColorAdapter(Context context, ArrayList<Integer> colors) {

        this.context = context;
        this.colors = colors;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; cells already drawn keep their old frame until the list binds them
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int positon) {
        selectedPosition = positon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // Reuses a recycled cell when given one, so every visual property below must be set on
        // each call, not only on inflation.
        if (vi == null) {
            vi = inflater.inflate(R.layout.brush_color_item, null);
        }


        ll_main = vi.findViewById(R.id.ll_main);
        img_editing = vi.findViewById(R.id.img_editing);

        if (position == selectedPosition) {
            ll_main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Resource 0 clears the frame that a recycled cell, selected earlier, may still carry.
            ll_main.setBackgroundResource(0);
        }

        // Positions 0 to 14 map to b_color_1 to b_color_15, e.g. position 3 uses b_color_4; for
        // position 15 or above no filter is set, and a reused cell keeps its previous tint.
        if (position == 0) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_1));
        } else if (position == 1) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_2));
        } else if (position == 2) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_3));
        } else if (position == 3) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_4));
        } else if (position == 4) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_5));
        } else if (position == 5) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_6));
        } else if (position == 6) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_7));
        } else if (position == 7) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_8));
        } else if (position == 8) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_9));
        } else if (position == 9) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_10));
        } else if (position == 10) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_11));
        } else if (position == 11) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_12));
        } else if (position == 12) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_13));
        } else if (position == 13) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_14));
        } else if (position == 14) {
            img_editing.setColorFilter(context.getResources().getColor(R.color.b_color_15));
        }

        System.gc();
        return vi;

    }

}
