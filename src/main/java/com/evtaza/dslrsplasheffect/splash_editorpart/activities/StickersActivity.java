/*
 * Shows EditingActivity.originalBitmap, the static picture this screen shares with the editor,
 * inside a frame sized to the final picture, and lets the user place stickers on it from a
 * horizontal strip. Each tap on a strip item adds a new sticker view to that frame, and
 * MultiTouchListener moves it. Next flattens the frame, picture and stickers into one bitmap that
 * replaces the shared picture, then closes. Back closes and leaves the shared picture as it was.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_editorpart.Frame.FrameAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Frame.FrameModel;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.HorizontalListView;
import com.evtaza.dslrsplasheffect.splash_mytouch.MultiTouchListener;

import java.util.ArrayList;

public class StickersActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView sticker_Back, sticker_Next;
    private FrameLayout sticker_fl_Main;
    private ImageView sticker_iv_Original_Image;
    private HorizontalListView grid_Sticker;
    private FrameAdapter stickerAdapter;
    private ArrayList<FrameModel> stickerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        bindViews();
    }

    private void bindViews() {
        sticker_Back = findViewById(R.id.sticker_Back);
        sticker_Back.setOnClickListener(this);
        sticker_Next = findViewById(R.id.sticker_Next);
        sticker_Next.setOnClickListener(this);

        sticker_fl_Main = findViewById(R.id.sticker_fl_Main);
        // The frame takes its width and height from NewGlobalConstants, so the snapshot taken on
        // Next comes out at that size. Any part of a sticker dragged past the frame's edges falls
        // outside that snapshot.
        sticker_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.finalBitmapWidth, NewGlobalConstants.finalBitmapHeight, Gravity.CENTER));
        sticker_iv_Original_Image = findViewById(R.id.sticker_iv_Original_Image);
        sticker_iv_Original_Image.setImageBitmap(EditingActivity.originalBitmap);

        stickerList = new ArrayList<>();
        // Each entry passes the same drawable twice. The click handler below reads only getFrmId
        // for the sticker image.
        stickerList.add(new FrameModel(R.drawable.sticker1, R.drawable.sticker1));
        stickerList.add(new FrameModel(R.drawable.sticker2, R.drawable.sticker2));
        stickerList.add(new FrameModel(R.drawable.sticker3, R.drawable.sticker3));
        grid_Sticker = findViewById(R.id.grid_Sticker);
        stickerAdapter = new FrameAdapter(this, stickerList);
        grid_Sticker.setAdapter(stickerAdapter);
        grid_Sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item as selected and redraws the strip. Tapping the same item
                // again adds another copy, and earlier stickers stay where they are.
                stickerAdapter.setSelectedPotion(position);
                stickerAdapter.notifyDataSetChanged();
                // a new sticker in the middle of the picture, moved / zoomed / turned by touch
                ImageView sticker = new ImageView(StickersActivity.this);
                sticker.setImageResource(stickerList.get(position).getFrmId());
                sticker.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // Each sticker gets its own listener, because the listener keeps the last finger
                // position, spacing and angle for the one view it moves.
                sticker.setOnTouchListener(new MultiTouchListener());
                sticker_fl_Main.addView(sticker);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_Back:
                finish();
                break;
            case R.id.sticker_Next:
                // Replaces the shared picture with the flattened frame, stickers included, before
                // finishing. Later reads of EditingActivity.originalBitmap then see the stickered
                // version.
                EditingActivity.originalBitmap = getLayoutBitmap(sticker_fl_Main);
                finish();
                break;
        }
    }

    private Bitmap getLayoutBitmap(View view) {
        // The canvas matches the frame's laid-out size. draw paints the frame together with its
        // children, applying each sticker's translation, scale and rotation.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
