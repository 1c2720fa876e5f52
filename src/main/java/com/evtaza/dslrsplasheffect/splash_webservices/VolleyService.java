/*
 * Sends one form-encoded POST through MyApplication's shared Volley queue and calls the listener
 * once, with the url as the call type. A successful body is parsed by Gson into responseClass and
 * passed with status true. A parse failure or a network or HTTP error gives a null result, status
 * false and a VolleyError.
 */
package com.evtaza.dslrsplasheffect.splash_webservices;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evtaza.dslrsplasheffect.splash_application.MyApplication;
import com.evtaza.dslrsplasheffect.splash_webservices.interfaces.VolleyResponseListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs a form to the backend and hands its JSON answer, parsed into the given class, to the listener
 * (callType is the url).
 */
public class VolleyService {

    public static void PostMethod(final String url, final Class<?> responseClass, final HashMap<String, String> params,
                                  final VolleyResponseListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Object result;
                        // Only the parse is inside the try, so an exception thrown by the listener
                        // is not turned into a second, failing callback.
                        try {
                            result = new Gson().fromJson(response, responseClass);
                        } catch (RuntimeException e) {
                            listener.onResponse(null, url, false, new VolleyError(e));
                            return;
                        }
                        listener.onResponse(result, url, true, null);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onResponse(null, url, false, error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads these pairs to form-encode the request body.
                return params;
            }
        };
        // MyApplication.onCreate must have run first, since getInstance returns null before that.
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
