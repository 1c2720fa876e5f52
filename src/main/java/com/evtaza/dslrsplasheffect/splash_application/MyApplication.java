/*
 * Keeps a static reference to the running Application, set in onCreate. It creates the Volley
 * request queue on first use, so callers share one queue.
 */
package com.evtaza.dslrsplasheffect.splash_application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds Volley's one RequestQueue for VolleyService.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * This is null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
