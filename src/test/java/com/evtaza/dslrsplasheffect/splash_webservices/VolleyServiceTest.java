/*
 * Tests the app's Volley POST helper under Robolectric: a versions request should be parsed into
 * VersionResponse, and a failing call should reach the listener as an error. The post helper sends
 * app_id, copies whatever the listener receives into the three fields, then blocks until status is
 * set. Each test calls it once before asserting on those fields.
 */
package com.evtaza.dslrsplasheffect.splash_webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_bean.VersionResponse;
import com.evtaza.dslrsplasheffect.splash_constants.WebConstants;
import com.evtaza.dslrsplasheffect.splash_webservices.interfaces.VolleyResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VolleyServiceTest {

    private Object result;
    /**
     * Boxed so that null means no callback has arrived yet; JUnit builds a fresh instance per
     * test, so it starts null each time.
     */
    private Boolean status;
    private VolleyError error;

    private void post(String url) throws InterruptedException {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", WebConstants.APP_ID);
        VolleyService.PostMethod(url, VersionResponse.class, map, new VolleyResponseListener() {
            @Override
            public void onResponse(Object result, String callType, boolean status, VolleyError error) {
                // The qualified this is needed because the callback's parameters shadow these
                // fields.
                VolleyServiceTest.this.result = result;
                VolleyServiceTest.this.status = status;
                VolleyServiceTest.this.error = error;
            }
        });
        // Returns once the listener has stored a status, so the tests can read the fields right
        // after post.
        TestSupport.waitFor(() -> status != null);
    }

    @Test
    public void versionAnswerIsParsedIntoItsClass() throws InterruptedException {
        post(WebConstants.BASE_URL + WebConstants.VERSION_URL);
        assertTrue(status);
        // This cast holds only because PostMethod was given VersionResponse.class to parse into.
        VersionResponse version = (VersionResponse) result;
        assertEquals("1", version.getAd_type());
        assertEquals("ca-app-pub-0000000000000000/2222222222", version.getAds().getInterstitial_ad());
    }

    @Test
    public void errorAnswerReachesListenerWithStatusFalse() throws InterruptedException {
        // An unknown path under the base URL makes the request fail, exercising the error branch
        // of the listener.
        post(WebConstants.BASE_URL + "no_such_call");
        assertFalse(status);
        assertNull(result);
        assertNotNull(error);
    }
}
