/*
 * Feeds two data-only push messages to the messaging service and checks the notifications it
 * posts. There must be one for each message, and each content intent must view that message's
 * play_link. The second message is sent straight after the first and differs only in name and
 * link, so each notification must still be paired with its own message. The first notification
 * must also carry the message text and a big picture.
 */
package com.evtaza.dslrsplasheffect.splash_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evtaza.dslrsplasheffect.TestSupport;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messagePostsNotificationOpeningPlayLink() throws InterruptedException {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The assertions tie app_name to the notification title, message to its text, icon to its
        // picture and play_link to the intent a tap starts.
        Map<String, String> data = new HashMap<>();
        data.put("app_name", "Neon Effect");
        data.put("message", "Try our new app");
        data.put("icon", "http://service-host.example/service1/icons/app2.png");
        data.put("play_link", "https://play.google.com/store/apps/details?id=com.evtaza.neoneffect");
        service.onMessageReceived(new RemoteMessage(data));
        // A copy, so the first map keeps its own name and link for the comparison in the loop.
        Map<String, String> second = new HashMap<>(data); // arrives before the first picture is fetched
        second.put("app_name", "Blur Effect");
        second.put("play_link", "https://play.google.com/store/apps/details?id=com.evtaza.blureffect");
        service.onMessageReceived(new RemoteMessage(second));

        ShadowNotificationManager manager = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // Both notifications must be posted before anything is checked; their order is not relied
        // on.
        TestSupport.waitFor(() -> manager.size() == 2);
        Notification notification = null;
        // Each notification is matched to its message by title: one titled Neon Effect is checked
        // against the first map, any other against the second. If none has the first title,
        // notification stays null and the checks after the loop fail.
        for (Notification each : manager.getAllNotifications()) {
            boolean first = "Neon Effect".equals(each.extras.getString(Notification.EXTRA_TITLE));
            assertEquals((first ? data : second).get("play_link"), shadowOf(each.contentIntent).getSavedIntent().getDataString());
            if (first) notification = each;
        }
        assertEquals("Try our new app", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // A view action whose data is the play link means a tap opens that link.
        assertEquals(Intent.ACTION_VIEW, shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }
}
