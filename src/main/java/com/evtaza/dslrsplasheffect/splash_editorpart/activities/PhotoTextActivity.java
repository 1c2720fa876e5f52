/*
 * Lets the user type text and place it over the picture held in EditingActivity.originalBitmap.
 * Each added text becomes a TextView in a frame sized to the shared final bitmap, and touch can
 * move, zoom and turn it. Next draws the whole frame, picture and texts, into a new bitmap, writes
 * it back to EditingActivity.originalBitmap and closes. Back closes without changing anything.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_mytouch.MultiTouchListener;

public class PhotoTextActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView text_Back, text_Next, text_Add;
    private FrameLayout text_fl_Main;
    private ImageView text_iv_Original_Image;
    private EditText et_Text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_text);
        bindViews();
    }

    private void bindViews() {
        text_Back = findViewById(R.id.text_Back);
        text_Back.setOnClickListener(this);
        text_Next = findViewById(R.id.text_Next);
        text_Next.setOnClickListener(this);
        text_Add = findViewById(R.id.text_Add);
        text_Add.setOnClickListener(this);
        et_Text = findViewById(R.id.et_Text);

        text_fl_Main = findViewById(R.id.text_fl_Main);
        // The frame takes the shared final width and height, so the saved bitmap has that size.
        // Both values must be set before this screen opens, because a size of 0 makes createBitmap
        // fail.
        text_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.finalBitmapWidth, NewGlobalConstants.finalBitmapHeight, Gravity.CENTER));
        text_iv_Original_Image = findViewById(R.id.text_iv_Original_Image);
        text_iv_Original_Image.setImageBitmap(EditingActivity.originalBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_Back:
                finish();
                break;
            case R.id.text_Next:
                // The picture underneath and every added text are flattened together at the
                // positions and scales that touch gave them.
                EditingActivity.originalBitmap = getLayoutBitmap(text_fl_Main);
                finish();
                break;
            case R.id.text_Add:
                String text = et_Text.getText().toString().trim();
                // Empty or all-space input adds nothing and leaves the field as it is.
                if (text.isEmpty()) {
                    Toast.makeText(this, "Please enter text", Toast.LENGTH_SHORT).show();
                    break;
                }
                // the typed text in the middle of the picture, moved / zoomed / turned by touch
                TextView textView = new TextView(this);
                textView.setText(text);
                textView.setTextSize(40);
                textView.setTextColor(getResources().getColor(R.color.custom_main));
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                textView.setOnTouchListener(new MultiTouchListener());
                text_fl_Main.addView(textView);
                // Clears the field for the next text, while the added view stays in the frame.
                et_Text.setText("");
                break;
        }
    }

    private Bitmap getLayoutBitmap(View view) {
        // Uses the frame's current laid-out size, so the frame must be laid out first. view.draw
        // then paints the frame and all its children into the bitmap.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
