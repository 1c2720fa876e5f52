/*
 * Fills a list of suggested apps into rows that show an icon and a name, and tapping a row opens
 * that app's store page through a view intent. On each bind the ad type is read again from shared
 * preferences. Even positions then get a banner in the row's ad container: type 0 uses a Google
 * native express view, type 1 uses a Facebook Audience Network banner, and any other value hides
 * the container. Each ViewHolder looks up its row views once, so binding only sets content and
 * never searches the layout.
 */
package com.evtaza.dslrsplasheffect.splash_adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.splash_activities.ExitScreen;
import com.evtaza.dslrsplasheffect.splash_bean.ExitScreenResponse;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;

import java.util.List;

public class RV_Three_Adapter extends RecyclerView.Adapter<RV_Three_Adapter.ViewHolder> {

    private SharedPreference sharedPreference;
    private Activity activity;
    private List<ExitScreenResponse.YoumaylikeBean> roResult_cs;
    /**
     * adType is overwritten on every bind, so it only reflects the preference as read for the last
     * row bound.
     */
    private int adType, width, height;

    /**
     * These two fields hold only the latest banner of each kind, because every bind that shows an
     * ad replaces the reference with a newly built view.
     */
    private AdView adView;
    private NativeExpressAdView adView1;

    /**
     * The shared preferences are built from the given activity, and every bind later reads the ad
     * type and the ad unit id from them.
     */
    public RV_Three_Adapter(ExitScreen activity, int height, int width, List<ExitScreenResponse.YoumaylikeBean> roResult_cs) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.roResult_cs = roResult_cs;
        sharedPreference = new SharedPreference(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // An empty icon URL skips Glide and shows the launcher icon, which also replaces whatever
        // icon a recycled row showed before.
        if (!roResult_cs.get(position).getIcon().equals(""))
            Glide.with(activity).load(roResult_cs.get(position).getIcon()).into(holder.iv_Icon);
        else
            holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);

        holder.txt_AppName.setText(roResult_cs.get(position).getApplication());
        // The listener captures the position at bind time, so the package it opens is the one for
        // the row as bound.
        holder.main_Relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view intent cannot be started, the exception is swallowed and the tap
                // does nothing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + roResult_cs.get(position).getPackage_name())));
                } catch (Exception e) {
                }
            }
        });

        // The stored value must parse as a decimal integer, or parseInt throws and the bind fails.
        adType = Integer.parseInt(sharedPreference.getString(AppConstants.AD_TYPE));
        holder.ll_adbanner.removeAllViews(); // a recycled row keeps the banner of its last bind

        if (adType == 0) {
            // Positions 0, 2 and 4 show a banner and odd positions hide the container, so a
            // five-item list shows three banners.
            if (position % 2 == 0) {
                holder.ll_adbanner.setVisibility(View.VISIBLE);
                // A new ad view is built and loaded on every bind, so scrolling a row back into
                // view requests a fresh ad.
                adView1 = new NativeExpressAdView(activity);
                adView1.setAdSize(AdSize.BANNER);
                adView1.setAdUnitId(sharedPreference.getString(AppConstants.ADMOB_BANNER));
                holder.ll_adbanner.addView(adView1);
                AdRequest request = new AdRequest.Builder().build();
                adView1.loadAd(request);
            } else {
                holder.ll_adbanner.setVisibility(View.GONE);
            }
        } else if (adType == 1) {
            if (position % 2 == 0) {
                // Call Facebook Banners Ad
                holder.ll_adbanner.setVisibility(View.VISIBLE);
                // The Facebook placement id comes from a constant, while the Google unit id is
                // read from preferences.
                adView = new AdView(activity, AppConstants.FB_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                holder.ll_adbanner.addView(adView);
                adView.loadAd();
            } else {
                holder.ll_adbanner.setVisibility(View.GONE);
            }
        } else {
            // Any ad type other than 0 or 1 hides the banner in every row.
            holder.ll_adbanner.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return roResult_cs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_Icon;
        private TextView txt_AppName;
        private RelativeLayout main_Relative;
        private LinearLayout ll_adbanner;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_Icon = itemView.findViewById(R.id.iv_Icon);
            txt_AppName = itemView.findViewById(R.id.txt_AppName);
            main_Relative = itemView.findViewById(R.id.main_Relative);
            ll_adbanner = itemView.findViewById(R.id.ll_adbanner);
        }
    }
}
