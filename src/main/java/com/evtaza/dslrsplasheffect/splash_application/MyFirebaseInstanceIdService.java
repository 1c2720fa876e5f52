package com.evtaza.dslrsplasheffect.splash_application;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.evtaza.dslrsplasheffect.splash_constants.AppConstants;
import com.evtaza.dslrsplasheffect.splash_constants.WebConstants;
import com.evtaza.dslrsplasheffect.splash_editorpart.Views.SharedPreference;
import com.evtaza.dslrsplasheffect.splash_webservices.VolleyService;
import com.evtaza.dslrsplasheffect.splash_webservices.interfaces.VolleyResponseListener;
import com.evtaza.dslrsplasheffect.splash_webservices.models.Response;

import java.util.HashMap;

/**
 * This class generates unique TOKEN to mobile devices used for Firebase
 */

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService implements VolleyResponseListener {

    SharedPreference preference;

    // Will be called to generated unique token
    @Override
    public void onTokenRefresh() {

        //Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("ContentValues", "Refreshed token: " + refreshedToken);

        // Only a non-null token is stored and sent; when none is ready yet, nothing is saved and
        // no request is made.
        if (refreshedToken != null) {
            preference = new SharedPreference(getApplicationContext());
            preference.putString(AppConstants.DEVICE_TOKEN, refreshedToken);

            // After storing token, also make WS call to store token on server
            callWSToStoreToken(refreshedToken);
        }
    }

    // Storing generated token to server
    public void callWSToStoreToken(String refreshedToken) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The request body pairs this app's id with the device token so the server can tell which
        // app the token belongs to.
        map.put("app_id", WebConstants.APP_ID);
        map.put("token", refreshedToken);
        // The server's reply comes back through onResponse on this same service.
        VolleyService.PostMethod("http://api.example/service1/token/", Response.class, map, this);
    }

    // WS Response
    @Override
    public void onResponse(Object result, String callType, boolean status, VolleyError error) {
        switch (callType) {

        }
    }
}
