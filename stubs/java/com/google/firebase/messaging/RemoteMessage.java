/* Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), a push service not rebuilt here: a plain Android service that hands the extras of the intent it is started with to onMessageReceived. */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
