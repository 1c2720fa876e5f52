/*
 * Lets the user preview colour effects on the bitmap shared through the static
 * EditingActivity.originalBitmap and hands the result back through that same field. onCreate reads
 * the shared bitmap and builds the views. A horizontal list of effect entries maps each tapped
 * position to an effect key, and callToeffect stores that key so setFilteredImage can apply the
 * matching Effects method to the main ImageView. A compare button shows the untouched bitmap while
 * it is held. Next renders the whole image container into a new bitmap, writes it into the shared
 * field and finishes. Some taps also request a Google or Facebook interstitial, depending on a
 * stored ad type.
 */
package com.evtaza.dslrsplasheffect.splash_editorpart.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Effects.EffectAdapter;
import com.evtaza.dslrsplasheffect.splash_editorpart.Effects.EffectModel;
import com.evtaza.dslrsplasheffect.splash_editorpart.Effects.Effects;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.HorizontalListView;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import java.util.ArrayList;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Advertisement advertisement;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbFullAd;
    private SharedPreference preferenceHelper;
    private ImageView effect_Back;
    private ImageView effect_Next;
    private FrameLayout effect_fl_Main;
    private ImageView effect_iv_CompareImage;
    private ImageView effect_iv_Compare;
    private ImageView effect_iv_Original_Image;
    /**
     * Holds the same Bitmap reference as EditingActivity.originalBitmap had when onCreate ran;
     * assigning the field copies the reference, not the pixels.
     */
    private Bitmap effectBitmap;
    /**
     * Effect key from the most recent callToeffect call, either "none" or a number string;
     * setFilteredImage reads it.
     */
    private String applyEffect;
    private HorizontalListView grid_Effect;
    private EffectAdapter effectAdapter;
    private ArrayList<EffectModel> effectList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        preferenceHelper = new SharedPreference(this);

        // Read before bindViews, because bindViews puts this bitmap into the main image view.
        effectBitmap = EditingActivity.originalBitmap;
        // Assigned before any ad object is built, since the ad loaders pass this context to their
        // constructors.
        context = EffectActivity.this;
        advertisement = new Advertisement(context);
        advertisement.loadGoogleIntertitial();
        bindViews();
    }

    /**
     * AD_TYPE is stored as a string: "0" selects the Google interstitial and any other integer
     * selects the Facebook one. A stored value that is missing or not an integer makes
     * Integer.parseInt throw NumberFormatException. Each call builds a new ad object and replaces
     * the previous one.
     */
    private void StartInterstitialAd() {
        if (Integer.parseInt(preferenceHelper.getString(AppConstants.AD_TYPE)) == 0) {
            loadGoogleIntertitial();
        } else {
            loadFbFullAd();
        }
    }

    /**
     * Creates a fresh Google interstitial with the unit id from preferences, starts loading it and
     * shows it from the load callback. The other callbacks are empty, so a failed load shows
     * nothing and reports nothing.
     */
    public void loadGoogleIntertitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(preferenceHelper.getString(AppConstants.ADMOB_INTERSTITIAL));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only here, as soon as loading finishes, so it appears whenever
                // the load completes rather than at a fixed point in the flow.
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

    /**
     * Facebook counterpart of loadGoogleIntertitial; the placement id comes from a constant, not
     * from preferences.
     */
    private void loadFbFullAd() {
        fbFullAd = new InterstitialAd(context, AppConstants.FB_INTERSTITIAL);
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
                // As with the Google ad, the ad is shown as soon as it has loaded.
                fbFullAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Binds the top bar first, then the container that Next renders, the image views and the
     * compare button, and finally the effect list.
     */
    private void bindViews() {
        bindTopBar();
        effect_fl_Main = findViewById(R.id.effect_fl_Main);

        effect_iv_Original_Image = findViewById(R.id.effect_iv_Original_Image);
        // The main view starts with the unfiltered shared bitmap, and every effect is applied
        // through this ImageView.
        effect_iv_Original_Image.setImageBitmap(effectBitmap);
        effect_iv_Original_Image.setOnClickListener(this);

        effect_iv_CompareImage = findViewById(R.id.effect_iv_CompareImage);
        // Keeps the bitmap the activity started with, so holding the compare button can show it
        // over the filtered view.
        effect_iv_CompareImage.setImageBitmap(EditingActivity.originalBitmap);

        effect_iv_Compare = findViewById(R.id.effect_iv_Compare);
        // Show the original image while the compare button is held down
        effect_iv_Compare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP is
                // delivered here and hides the overlay again. Any other action returns false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        effect_iv_CompareImage.setVisibility(View.VISIBLE);
                        return true;
                    case MotionEvent.ACTION_UP:
                        effect_iv_CompareImage.setVisibility(View.GONE);
                        return true;
                }
                return false;
            }
        });

        bindFooterBar();
    }

    private void bindFooterBar() {
        setEffectList();
    }

    private void setEffectList() {
        setArraylistForEffect();

        // The list is built before the adapter is created, because the adapter is constructed from
        // effectList.
        grid_Effect = findViewById(R.id.grid_Effect);
        effectAdapter = new EffectAdapter(this, effectList);
        grid_Effect.setAdapter(effectAdapter);

        grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection is stored before notifyDataSetChanged so that the redrawn list
                // highlights the tapped entry.
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();

                // Positions do not map to keys one for one: for example, position 3 sends "4" and
                // position 9 sends "12". Positions 3, 7 and 11 also request an interstitial before
                // the effect is applied. A position above 14 matches no branch and changes only
                // the highlight.
                if (position == 0) {
                    callToeffect("none");
                } else if (position == 1) {
                    callToeffect("1");
                } else if (position == 2) {
                    callToeffect("2");
                } else if (position == 3) {
                    StartInterstitialAd();
                    callToeffect("4");
                } else if (position == 4) {
                    callToeffect("5");
                } else if (position == 5) {
                    callToeffect("6");
                } else if (position == 6) {
                    callToeffect("7");
                } else if (position == 7) {
                    StartInterstitialAd();
                    callToeffect("9");
                } else if (position == 8) {
                    callToeffect("10");
                } else if (position == 9) {
                    callToeffect("12");
                } else if (position == 10) {
                    callToeffect("14");
                } else if (position == 11) {
                    StartInterstitialAd();
                    callToeffect("15");
                } else if (position == 12) {
                    callToeffect("16");
                } else if (position == 13) {
                    callToeffect("17");
                } else if (position == 14) {
                    callToeffect("18");
                }
            }
        });
    }

    /**
     * The order of entries fixes the positions the click listener maps to keys, so inserting an
     * entry shifts every later mapping. All entries use the same thumbnail drawable and differ
     * only in their labels.
     */
    private void setArraylistForEffect() {
        effectList = new ArrayList<>();
        effectList.add(new EffectModel(getResources().getString(R.string.original), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.grey), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.sepia), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.akkao), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.old), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.moon), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.blue), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.charm), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.happy), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.candy), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.smoky), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.green), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.toon), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.moonrise), R.drawable.effect_thumb));
        effectList.add(new EffectModel(getResources().getString(R.string.midnight), R.drawable.effect_thumb));
    }

    /**
     * Public entry point that records the key and applies it at once, so applyEffect always
     * matches what is shown.
     */
    public void callToeffect(String applyEffect) {
        this.applyEffect = applyEffect;
        setFilteredImage();
    }

    /**
     * Compares the stored key against each string in turn and passes the main ImageView to the
     * matching Effects method. A key that matches no branch leaves the image as it is.
     */
    private void setFilteredImage() {
        if (applyEffect.equals("none")) {
            // Key "none" comes from list position 0, the entry labelled as the original.
            Effects.applyEffectNone(effect_iv_Original_Image);
        }
        else if (applyEffect.equals("1")) {
            Effects.applyEffect1(effect_iv_Original_Image);
        } else if (applyEffect.equals("2")) {
            Effects.applyEffect2(effect_iv_Original_Image);
        } else if (applyEffect.equals("3")) {
            Effects.applyEffect3(effect_iv_Original_Image);

        } else if (applyEffect.equals("4")) {
            Effects.applyEffect4(effect_iv_Original_Image);

        } else if (applyEffect.equals("5")) {
            Effects.applyEffect5(effect_iv_Original_Image);

        } else if (applyEffect.equals("6")) {
            Effects.applyEffect6(effect_iv_Original_Image);

        } else if (applyEffect.equals("7")) {
            Effects.applyEffect7(effect_iv_Original_Image);

        } else if (applyEffect.equals("8")) {
            Effects.applyEffect8(effect_iv_Original_Image);

        } else if (applyEffect.equals("9")) {
            Effects.applyEffect9(effect_iv_Original_Image);

        } else if (applyEffect.equals("10")) {
            Effects.applyEffect10(effect_iv_Original_Image);

        } else if (applyEffect.equals("11")) {
            Effects.applyEffect11(effect_iv_Original_Image);

        } else if (applyEffect.equals("12")) {
            Effects.applyEffect12(effect_iv_Original_Image);

        } else if (applyEffect.equals("13")) {
            Effects.applyEffect13(effect_iv_Original_Image);

        } else if (applyEffect.equals("14")) {
            Effects.applyEffect14(effect_iv_Original_Image);

        } else if (applyEffect.equals("15")) {
            Effects.applyEffect15(effect_iv_Original_Image);

        } else if (applyEffect.equals("16")) {
            Effects.applyEffect16(effect_iv_Original_Image);

        } else if (applyEffect.equals("17")) {
            Effects.applyEffect17(effect_iv_Original_Image);

        } else if (applyEffect.equals("18")) {
            Effects.applyEffect18(effect_iv_Original_Image);

        } else if (applyEffect.equals("19")) {
            Effects.applyEffect19(effect_iv_Original_Image);

        } else if (applyEffect.equals("20")) {
            Effects.applyEffect20(effect_iv_Original_Image);

        } else if (applyEffect.equals("21")) {
            Effects.applyEffect21(effect_iv_Original_Image);

        } else if (applyEffect.equals("22")) {
            Effects.applyEffect22(effect_iv_Original_Image);

        }
    }


    private void bindTopBar() {
        effect_Back = findViewById(R.id.effect_Back);
        effect_Back.setOnClickListener(this);

        effect_Next = findViewById(R.id.effect_Next);
        effect_Next.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. The main image is also registered with this listener,
     * but its id matches no case, so clicks on it do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.effect_Back:
                finish();
                break;

            case R.id.effect_Next:
                // Requests an interstitial, then captures the container and replaces the shared
                // bitmap before closing the screen.
                StartInterstitialAd();
                // Overwrites the static field, so the next code that reads
                // EditingActivity.originalBitmap gets the rendered container, effect included,
                // instead of the bitmap this screen started with.
                EditingActivity.originalBitmap = getLayoutBitmap(effect_fl_Main);
                finish();
                break;
        }
    }

    /**
     * Allocates a bitmap at the view's current laid-out size and draws the view into it. If layout
     * has not run, a width or height of 0 makes createBitmap throw IllegalArgumentException.
     * ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 view takes 4,665,600 bytes.
     */
    private Bitmap getLayoutBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
