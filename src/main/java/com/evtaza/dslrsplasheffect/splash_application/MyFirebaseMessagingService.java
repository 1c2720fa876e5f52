/*
 * Turns each incoming push data message into a notification that shows a title, a text and a
 * downloaded picture, and that opens the message's play_link when tapped. onMessageReceived stores
 * the link in the service's path field and starts an AsyncTask. The task copies path when it is
 * created, downloads the image off the main thread, then builds and posts the notification in
 * onPostExecute. If the download fails, the bitmap is null and the notification is posted without
 * a large icon or a big picture.
 */
package com.evtaza.dslrsplasheffect.splash_application;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evtaza.dslrsplasheffect.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

/**
 * MyFirebaseMessagingService class is used to receive notifications from firebase
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Every message overwrites this field, which is why each task takes its own copy when it is
     * constructed.
     */
    private String path;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        path = data.get("play_link");
        sendNotification(data.get("app_name"), data.get("message"), data.get("icon"));
    }

    // Used to make a call for preparing data
    private void sendNotification(String title, String message, String imageurl) {
        // The task is constructed on this thread right after path is set, so its copy belongs to
        // this message even if another message arrives before the download ends.
        new generatePictureStyleNotification(this, title, message, imageurl).execute();
    }

    // used for visible notification to the user
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;
        private String path = MyFirebaseMessagingService.this.path; // this message's link, kept from later messages

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream returns null if the response is not a decodable image, and that
                // null is passed on like a failed download.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                return myBitmap;

            } catch (MalformedURLException e) {
                // Both catch blocks only log the error and fall through to return null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the connection on success and on failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);


            // nextInt(8999) gives 0 to 8998, so the id runs from 1000 to 9998. The id is also the
            // pending intent's request code. Two messages that draw the same id replace each
            // other's notification.
            int notificationId = new Random().nextInt(8999) + 1000;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));

            // FLAG_ONE_SHOT lets the pending intent be sent only once.
            PendingIntent pending = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);

            Notification noti = new Notification.Builder(mContext)
                    .setContentIntent(pending)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(alarmSound)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                    .build();
            // The builder set the notification ongoing and turned auto-cancel off. OR-ing
            // FLAG_AUTO_CANCEL in after build means the posted notification has both the ongoing
            // flag and auto-cancel set.
            noti.flags |= Notification.FLAG_AUTO_CANCEL;

            notificationManager.notify(notificationId, noti);
        }
    }
}
