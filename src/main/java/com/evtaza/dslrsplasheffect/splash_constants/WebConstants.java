/*
 * A base address, relative paths with no leading slash that fit after its trailing slash, and an
 * app id string.
 */
package com.evtaza.dslrsplasheffect.splash_constants;

public class WebConstants {

    static public final String BASE_URL = "http://service-host.example/service1/";
    public static final String STORE_FCM_TOKEN = "token/";
    public static final String VERSION_URL = "version";
    public static final String EXIT_STATUS_URL = "exit_screen/";
    public static final String APP_ID = "2";

}
