/* Stand-in for Firebase Instance ID (com.google.firebase.iid), a push service not rebuilt here: one random token per install, kept in the stand-in's own preferences. */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final SharedPreferences preferences;

    private FirebaseInstanceId(Context context) {
        preferences = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new FirebaseInstanceId(context.getApplicationContext());
        }
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
