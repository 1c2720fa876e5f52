/*
 * Starts the app's flow. On creation it makes sure an ad type is stored, using "0" by default,
 * then asks the version endpoint for ad settings and saves them when the reply succeeds. Camera
 * opens CameraActivity. Gallery picks an image, scales it to fit the DSLR screen's picture area,
 * leaves it in NewGlobalConstants and opens DslrActivity. Back goes to the exit screen instead of
 * closing.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_DSLRPart.DslrActivity;
import com.evtaza.dslrsplasheffect.splash_bean.VersionResponse;
import com.evtaza.dslrsplasheffect.splash_cameradata.CameraActivity;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_constants.WebConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_webservices.VolleyService;
import com.evtaza.dslrsplasheffect.splash_webservices.interfaces.VolleyResponseListener;

import java.io.InputStream;
import java.util.HashMap;

/**
 * The launcher: loads the ad settings, then opens the camera or a picture from the gallery.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponseListener {

    /**
     * Request code that ties the gallery pick to its result in onActivityResult. Results with any
     * other code are ignored there.
     */
    private static final int RE_GALLERY = 7;

    private SharedPreference preferenceHelper;
    private TextView tv_Camera, tv_Gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferenceHelper = new SharedPreference(this);
        // Only a missing value is replaced. A type saved from an earlier server reply therefore
        // survives restarts until the next successful reply overwrites it.
        if (preferenceHelper.getString(AppConstants.AD_TYPE) == null) {
            preferenceHelper.putString(AppConstants.AD_TYPE, "0");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", WebConstants.APP_ID);
        // The answer arrives later in onResponse. bindViews runs straight after this call and does
        // not wait for it.
        VolleyService.PostMethod(WebConstants.BASE_URL + WebConstants.VERSION_URL, VersionResponse.class, map, this);
        bindViews();
    }

    private void bindViews() {
        tv_Camera = findViewById(R.id.tv_Camera);
        tv_Gallery = findViewById(R.id.tv_Gallery);
        tv_Camera.setOnClickListener(this);
        tv_Gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Camera:
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.tv_Gallery:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, RE_GALLERY);
                break;
        }
    }

    @Override
    public void onResponse(Object result, String callType, boolean status, VolleyError error) {
        if (status) {
            VersionResponse version = (VersionResponse) result;
            // A failed reply writes nothing, so the settings from the previous run or the "0"
            // default stay in place.
            preferenceHelper.putString(AppConstants.AD_TYPE, version.getAd_type());
            preferenceHelper.putString(AppConstants.ADMOB_BANNER, version.getAds().getBanner_ad());
            preferenceHelper.putString(AppConstants.ADMOB_INTERSTITIAL, version.getAds().getInterstitial_ad());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result skips all of the work below.
        if (requestCode == RE_GALLERY && resultCode == RESULT_OK && data != null) {
            try {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it can't decode. That null then fails at
                // getWidth below and lands in the catch, which shows the toast.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // the picture area of the DSLR screen: the screen less its top and bottom bars
                View dslr = getLayoutInflater().inflate(R.layout.activity_dslr, null);
                // Measuring the inflated layout at exactly the screen size gives rl_Container its
                // height without ever showing the layout.
                dslr.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
                // The smaller ratio keeps the aspect ratio. For example, a 1080-wide screen, a
                // 1500-tall container and a 4000x3000 photo give min(0.27, 0.5) = 0.27, so the
                // result is 1080x810. Small photos are enlarged the same way.
                float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                        (float) dslr.findViewById(R.id.rl_Container).getMeasuredHeight() / bitmap.getHeight());
                NewGlobalConstants.GalleryBitmapWidth = Math.round(bitmap.getWidth() * scale);
                NewGlobalConstants.GalleryBitmapHeight = Math.round(bitmap.getHeight() * scale);
                NewGlobalConstants.GalleryBitmap = Bitmap.createScaledBitmap(bitmap,
                        NewGlobalConstants.GalleryBitmapWidth, NewGlobalConstants.GalleryBitmapHeight, true);
                // Tells later screens that the picture came from the gallery, not from a capture.
                NewGlobalConstants.isFromCamera = false;
                startActivity(new Intent(this, DslrActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can't open this picture", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; the exit screen decides whether to leave.
        startActivity(new Intent(this, ExitScreen.class));
    }
}
