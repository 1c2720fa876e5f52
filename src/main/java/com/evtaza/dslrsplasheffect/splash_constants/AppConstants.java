/*
 * Preference keys for ad settings read through SharedPreference, plus Facebook placement ids, of
 * which FB_INTERSTITIAL is used directly as an id; the non-final fields can be reassigned at run
 * time.
 */
package com.evtaza.dslrsplasheffect.splash_constants;

public class AppConstants {
        public static final String ADMOB_BANNER = "admob_banner";
        public static final String ADMOB_INTERSTITIAL = "admob_intertitial";
        public static String FB_BANNER = "YOUR_PLACEMENT_ID";
        public static String FB_INTERSTITIAL = "YOUR_PLACEMENT_ID";
        public static String DEVICE_TOKEN = "token";
        public static String AD_TYPE = "ad_type";

}
