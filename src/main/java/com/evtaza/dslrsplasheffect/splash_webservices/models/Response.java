/*
 * Carries a status string and a message string, read only through getters.
 */
package com.evtaza.dslrsplasheffect.splash_webservices.models;

public class Response {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
