/*
 * Supplies list rows for effects. Each row shows the effect's thumbnail and name, and the row at
 * the selected position gets a highlighted background.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.Effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaza.dslrsplasheffect.R;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    Context context;
    ArrayList<EffectModel> effects;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called. Setting it
     * does not redraw any rows by itself.
     */
    private int selectedPosition;

    public EffectAdapter(Context context, ArrayList<EffectModel> effects) {
        this.context = context;
        this.effects = effects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public Object getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int positon) {
        selectedPosition = positon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused when one is given, and only a null convertView inflates a new
        // layout.
        if (vi == null) {
            vi = inflater.inflate(R.layout.effect_item, null);
        }
        LinearLayout ll_main = vi.findViewById(R.id.ll_main);
        ImageView img_editing = vi.findViewById(R.id.img_editing);
        TextView tv_name = vi.findViewById(R.id.tv_name);

        img_editing.setImageResource(effects.get(position).getThumbId());
        tv_name.setText(effects.get(position).getName());

        if (position == selectedPosition) {
            ll_main.setBackgroundResource(R.drawable.rect_shape);
        } else {
            // Resource 0 clears the background, which a recycled row may still carry from an
            // earlier selected position.
            ll_main.setBackgroundResource(0);
        }
        return vi;
    }
}
