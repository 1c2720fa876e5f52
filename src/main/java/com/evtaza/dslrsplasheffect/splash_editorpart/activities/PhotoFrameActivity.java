/*
 * Lets the user lay a decorative frame over the bitmap shared through
 * EditingActivity.originalBitmap and returns the combined picture through that same field. The
 * image container is sized from NewGlobalConstants, so the frame overlay and the captured result
 * share one size. Tapping an entry in the horizontal frame list sets or clears the overlay
 * ImageView. Every fourth position also requests an interstitial, chosen by the stored ad type.
 * Next draws the container into a new bitmap, stores it in the shared field and finishes, while
 * Back finishes without storing anything.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evtaza.dslrsplasheffect.Advertisement;
import com.evtaza.dslrsplasheffect.NewGlobalConstants;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Frame.FrameAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Frame.FrameModel;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.HorizontalListView;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import java.util.ArrayList;

public class PhotoFrameActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Advertisement advertisement;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbFullAd;
    private SharedPreference preferenceHelper;
    private ImageView frame_Back, frame_Next;
    private FrameLayout frame_fl_Main;
    private ImageView frame_iv_CompareImage;
    private ImageView frame_iv_Compare;
    private ImageView frame_iv_Original_Image;
    /**
     * Overlay view drawn over the photo inside the container, so the chosen frame ends up in the
     * captured bitmap.
     */
    private ImageView iv_Frame;
    private Bitmap frameBitmap;
    private HorizontalListView grid_Frame;
    private FrameAdapter frameAdapter;
    private ArrayList<FrameModel> frameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        preferenceHelper = new SharedPreference(this);

        // Read before bindViews, which shows this bitmap in the main image view.
        frameBitmap = EditingActivity.originalBitmap;
        bindViews();
        // Assigned after bindViews, which does not use it. The ad loaders that need it run only
        // afterwards, from clicks.
        context = PhotoFrameActivity.this;

        advertisement = new Advertisement(context);
        advertisement.loadGoogleIntertitial();
    }

    /**
     * "0" in AD_TYPE selects Google and any other integer selects Facebook. A missing or
     * non-numeric value makes parseInt throw NumberFormatException.
     */
    private void StartInterstitialAd() {
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Builds a new Google interstitial with the unit id from preferences and shows it from
     * onAdLoaded as soon as it finishes loading.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private void loadFbFullAd() {
        // Facebook interstitial using the fixed placement constant; each call replaces the
        // previous ad object.
        fbFullAd = new InterstitialAd(this, AppConstants.FB_INTERSTITIAL);
        fbFullAd.loadAd();
        fbFullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        bindTopBar();
        frame_fl_Main = findViewById(R.id.frame_fl_Main);
        // Gives the container an exact size taken from the global constants, centred. When layout
        // honours these params, a value of 720 by 960 makes Next capture a 720 by 960 bitmap.
        frame_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(NewGlobalConstants.finalBitmapWidth, NewGlobalConstants.finalBitmapHeight, Gravity.CENTER));

        iv_Frame = findViewById(R.id.iv_Frame);

        // The main view shows the shared bitmap as received, and the frame overlay sits above it.
        frame_iv_Original_Image = findViewById(R.id.frame_iv_Original_Image);
        frame_iv_Original_Image.setImageBitmap(frameBitmap);
        frame_iv_Original_Image.setOnClickListener(this);

        frame_iv_CompareImage = findViewById(R.id.frame_iv_CompareImage);
        frame_iv_CompareImage.setImageBitmap(EditingActivity.originalBitmap);

        frame_iv_Compare = findViewById(R.id.frame_iv_Compare);
        // Show the original image while the compare button is held down
        frame_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN must return true so that the later ACTION_UP arrives here and hides
                // the comparison overlay.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        frame_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        frame_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });
        bindFooterBar();
    }

    private void bindFooterBar() {
        // The list is filled before the adapter is created, because the adapter is constructed
        // from frameList.
        grid_Frame = findViewById(R.id.grid_Frame);
        setArrayListForFrame();
        frameAdapter = new FrameAdapter(this, frameList);
        grid_Frame.setAdapter(frameAdapter);
        grid_Frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is stored before the refresh so the redrawn list
                // highlights the new frame.
                frameAdapter.setSelectedPotion(position);
                frameAdapter.notifyDataSetChanged();

                if (position == 0) {
                    // Position 0 is the "none" entry; resource id 0 clears the overlay and shows
                    // the photo without a frame.
                    iv_Frame.setImageResource(0);
                } else {
                    // Sets the overlay to the frame drawable id returned by the tapped model's
                    // getFrmId.
                    iv_Frame.setImageResource(frameList.get(position).getFrmId());
                }

                // Positions 0, 4, 8 and 12 request an ad. For example, 8 % 4 == 0 triggers one,
                // while 5 % 4 == 1 does not. Position 0 counts too, even though it removes the
                // frame.
                if (position % 4 == 0) {
                    StartInterstitialAd();
                }
            }
        });
    }

    /**
     * The list order defines the positions the click listener uses: entry 0 is the empty panel and
     * positions 1 to 12 hold the frames.
     */
    private void setArrayListForFrame() {
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.drawable.ic_panel_none, R.drawable.ic_panel_none));
        frameList.add(new FrameModel(R.drawable.frame_thumb_1, R.drawable.frame1));
        frameList.add(new FrameModel(R.drawable.frame_thumb_2, R.drawable.frame2));
        frameList.add(new FrameModel(R.drawable.frame_thumb_3, R.drawable.frame3));
        frameList.add(new FrameModel(R.drawable.frame_thumb_4, R.drawable.frame4));
        frameList.add(new FrameModel(R.drawable.frame_thumb_5, R.drawable.frame5));
        frameList.add(new FrameModel(R.drawable.frame_thumb_6, R.drawable.frame6));
        frameList.add(new FrameModel(R.drawable.frame_thumb_7, R.drawable.frame7));
        frameList.add(new FrameModel(R.drawable.frame_thumb_8, R.drawable.frame8));
        frameList.add(new FrameModel(R.drawable.frame_thumb_9, R.drawable.frame9));
        frameList.add(new FrameModel(R.drawable.frame_thumb_10, R.drawable.frame10));
        frameList.add(new FrameModel(R.drawable.frame_thumb_11, R.drawable.frame11));
        frameList.add(new FrameModel(R.drawable.frame_thumb_12, R.drawable.frame12));
    }


    private void bindTopBar() {
        frame_Back = findViewById(R.id.frame_Back);
        frame_Back.setOnClickListener(this);

        frame_Next = findViewById(R.id.frame_Next);
        frame_Next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_Back:
                finish();
                break;

            case R.id.frame_Next:
                // Requests an interstitial, then captures the framed container and replaces the
                // shared bitmap before closing.
                StartInterstitialAd();
                EditingActivity.originalBitmap = getLayoutBitmap(frame_fl_Main);
                finish();
                break;
        }
    }

    /**
     * Renders the view at its laid-out size into a new ARGB_8888 bitmap. A width or height of 0,
     * as before layout, makes createBitmap throw IllegalArgumentException.
     */
    private Bitmap getLayoutBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
