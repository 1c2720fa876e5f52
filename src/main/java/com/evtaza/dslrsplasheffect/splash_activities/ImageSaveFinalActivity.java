/*
 * Shows the picture the editor last saved, read back from the file path that EditingActivity keeps
 * in a static field, along with a line naming the save folder. Back closes the screen. Share sends
 * that same file to an app the user picks from a chooser.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_editorpart.activities.EditingActivity;

import java.io.File;

public class ImageSaveFinalActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView save_Back, save_Share, iv_Saved_Image;
    private TextView tv_Saved_Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save_final);
        bindViews();
    }

    private void bindViews() {
        save_Back = findViewById(R.id.save_Back);
        save_Back.setOnClickListener(this);

        save_Share = findViewById(R.id.save_Share);
        save_Share.setOnClickListener(this);

        // the picture the editor has just saved
        iv_Saved_Image = findViewById(R.id.iv_Saved_Image);
        // The file is decoded at full size on the main thread. If the path can't be read,
        // decodeFile returns null and the view stays blank.
        iv_Saved_Image.setImageBitmap(BitmapFactory.decodeFile(EditingActivity.urlForShareImage));

        tv_Saved_Path = findViewById(R.id.tv_Saved_Path);
        // Only the folder name is shown, not the full path of the file.
        tv_Saved_Path.setText(getResources().getString(R.string.savedtofolder) + " " + NewGlobalConstants.Edit_Folder_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_Back:
                finish();
                break;
            case R.id.save_Share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream is a file URI built from the same path shown above, and it is typed
                // as JPEG.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.urlForShareImage)));
                startActivity(Intent.createChooser(share, "Share Image"));
                break;
        }
    }
}
