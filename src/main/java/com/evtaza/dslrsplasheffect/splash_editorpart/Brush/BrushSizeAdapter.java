/*
 * Adapter for a strip of brush-size thumbnails: each cell shows the drawable whose resource id is
 * stored at its position, sized to a sixth of the screen width, with a frame behind the selected
 * cell.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Brush;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evtaza.dslrsplasheffect.R;

import java.util.ArrayList;

public class BrushSizeAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    ImageView img_editing;
    private LinearLayout ll_main;

    private int selectedPosition;

    ArrayList<Integer> brush;
    private int width;

    public BrushSizeAdapter(Context context, ArrayList<Integer> brush) {

        this.context = context;
        this.brush = brush;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return brush.size();
    }

    @Override
    public Object getItem(int position) {
        return brush.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Only stores the index; the list must redraw its cells for the frame to move.
     */
    public void setSelectedPosition(int positon){
        selectedPosition=positon;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (vi == null) {
            vi = inflater.inflate(R.layout.brush_style_item, null);

        }
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // AbsListView.LayoutParams suits a grid or list parent; on a 1080-pixel-wide screen each
        // cell is 180 pixels wide, with its height taken from the content.
        vi.setLayoutParams(new AbsListView.LayoutParams(width /6, AbsListView.LayoutParams.WRAP_CONTENT));


        ll_main = vi.findViewById(R.id.ll_main);
        img_editing = vi.findViewById(R.id.img_editing);

        int id = brush.get(position);
        // Glide loads the resource asynchronously and, on a reused ImageView, replaces any earlier
        // request aimed at it.
        Glide.with(context).load(id).into(img_editing);

        System.gc();

        // Defaults to 0, so the first cell starts framed; both branches are needed because cells
        // are recycled.
        if (position == selectedPosition) {
            ll_main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            ll_main.setBackgroundResource(0);
        }
        return vi;
    }
}
