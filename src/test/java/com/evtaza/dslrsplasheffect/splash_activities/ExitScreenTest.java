/*
 * Checks the exit screen's list of apps from the backend: the row titles and store links, the ad
 * view each even row gets for the stored ad type, and the empty list when the backend cannot be
 * reached. Each test stores the ad type first and waits on the list or on the shared request queue
 * before asserting.
 */
package com.evtaza.dslrsplasheffect.splash_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaza.dslrsplasheffect.R;
import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_application.MyApplication;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    /**
     * Stores the ad type before the activity starts, then waits up to 15 seconds for the three
     * backend rows to be laid out.
     */
    private ExitScreen open(String adType) throws InterruptedException {
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, adType);
        final ExitScreen activity = Robolectric.buildActivity(ExitScreen.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_Apps);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        return activity;
    }

    /**
     * Returns a child index, which the tests use as the row position; with the list unscrolled the
     * two match.
     */
    private static View row(ExitScreen activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_Apps)).getChildAt(position);
    }

    @Test
    public void listsBackendAppsAndTapOpensStorePage() throws InterruptedException {
        ExitScreen activity = open("2");
        // Row titles expected, in backend order.
        String[] names = {"Photo Blender", "Neon Effect", "Mirror Photo"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(activity, i).findViewById(R.id.txt_AppName)).getText().toString());
        }
        // Tapping row 1 starts a VIEW intent on that app's store page.
        row(activity, 1).findViewById(R.id.main_Relative).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evtaza.neoneffect", store.getDataString());

        // Yes closes the screen.
        activity.findViewById(R.id.tv_Yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void evenRowsCarryTheAdOfTheAdType() throws InterruptedException {
        // The array index is the ad type: 0 expects the first ad view class and 1 the second.
        Class<?>[] ads = {NativeExpressAdView.class, AdView.class};
        for (int type = 0; type < ads.length; type++) {
            ExitScreen activity = open(String.valueOf(type));
            // Row 0, an even row, holds its ad as the banner's first child. Row 1 hides its
            // banner.
            ViewGroup banner = row(activity, 0).findViewById(R.id.ll_adbanner);
            assertEquals(ads[type], banner.getChildAt(0).getClass());
            assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ll_adbanner).getVisibility());

            RecyclerView list = activity.findViewById(R.id.rv_Apps);
            RecyclerView.ViewHolder odd = list.getChildViewHolder(row(activity, 1));
            // Binding twice must still leave exactly one ad, so rebinding does not stack a second
            // ad in the banner.
            for (int bind = 0; bind < 2; bind++) {
                list.getAdapter().onBindViewHolder(odd, 0); // the odd row's holder recycled for an even row
            }
            ViewGroup recycled = odd.itemView.findViewById(R.id.ll_adbanner);
            assertEquals(View.VISIBLE, recycled.getVisibility());
            assertEquals(1, recycled.getChildCount());
        }
    }

    @Test
    public void unreachableBackendLeavesListEmptyAndStayCloses() throws InterruptedException {
        new SharedPreference(RuntimeEnvironment.getApplication()).putString(AppConstants.AD_TYPE, "0");
        final boolean[] finished = {false};
        // The flag flips when any request in the shared queue finishes, failed ones included.
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the backend request fail. The old value is put back in finally so later
        // tests can still reach the backend.
        System.setProperty("http.proxyPort", "1");
        try {
            ExitScreen activity = Robolectric.buildActivity(ExitScreen.class).setup().get();
            TestSupport.waitFor(() -> finished[0]);
            assertTrue(finished[0]);
            // No adapter is set after the request fails, so the list stays empty.
            assertNull(((RecyclerView) activity.findViewById(R.id.rv_Apps)).getAdapter());
            // No also closes the screen.
            activity.findViewById(R.id.tv_No).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
