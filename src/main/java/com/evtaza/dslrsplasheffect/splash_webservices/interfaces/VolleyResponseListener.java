/*
 * Callback for VolleyService; result is null whenever status is false.
 */
package com.evtaza.dslrsplasheffect.splash_webservices.interfaces;

import com.android.volley.VolleyError;

public interface VolleyResponseListener {
    void onResponse(Object result, String callType, boolean status, VolleyError error);
}
