/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are logged, and those carrying a
 * notification payload are shown as a system notification on the channel that MyApp creates. A
 * refreshed token is only logged.
 */
package com.valsadex.bankindigo;

import android.app.NotificationManager;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        Log.d("FIREBASE", "Refreshed token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FFFF", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FFFF", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload. create() reads title and body from
        // it, so a data-only message is not shown.
        if (remoteMessage.getNotification() != null) {
            Log.d("FFFF", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            create(remoteMessage);
        }
    }

    /**
     * The channel id passed here must match the one MyApp registers; from Android 8 on, a
     * notification posted to an unknown channel is not shown. Auto-cancel removes the notification
     * when it is tapped.
     */
    private void create(RemoteMessage message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "YOUR_FCM_SENDER_ID")
                .setContentTitle(message.getNotification().getTitle())
                .setContentText(message.getNotification().getBody())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every notification uses id 0, so a new message replaces the one still on screen.
        notificationManager.notify(0, builder.build());
    }
}
