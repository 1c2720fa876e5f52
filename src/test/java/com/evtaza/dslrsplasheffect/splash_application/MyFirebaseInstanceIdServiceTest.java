/*
 * Checks that a token refresh in the instance-id service lands in two places: the app's shared
 * preferences under the device-token key, and a line of a local tokens file that stands for the
 * backend. The preference is asserted at once, while the file is polled through
 * TestSupport.waitFor before the final assertion.
 */
package com.evtaza.dslrsplasheffect.splash_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtaza.dslrsplasheffect.TestSupport;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {

    /**
     * Each stored token is expected on a line of its own in this file.
     */
    private static final Path TOKENS = Paths.get("target", "backend", "tokens.txt");

    /**
     * Answers true only when the file exists and one whole line equals the token; a read failure
     * answers false instead of throwing out of the polled check.
     */
    private static boolean stored(String token) {
        try {
            return Files.exists(TOKENS) && Files.readAllLines(TOKENS).contains(token);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void refreshedTokenIsKeptInPreferencesAndBackend() throws InterruptedException {
        MyFirebaseInstanceIdService service = Robolectric.setupService(MyFirebaseInstanceIdService.class);
        service.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();

        // The preference must hold exactly the token that FirebaseInstanceId hands out after the
        // refresh.
        assertEquals(token, new SharedPreference(service).getString(AppConstants.DEVICE_TOKEN));
        TestSupport.waitFor(() -> stored(token));
        assertTrue(stored(token));
    }
}
