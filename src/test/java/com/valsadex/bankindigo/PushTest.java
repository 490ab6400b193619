/*
 * Checks what MyFirebaseMessagingService does with a received message. A message carrying a
 * notification title and body must be posted on the channel asserted here, and a message holding
 * only data must post nothing. Each test builds the service under Robolectric, hands it a
 * RemoteMessage built from a Bundle, and then inspects the shadow NotificationManager.
 */
package com.valsadex.bankindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: a received push message shows as a notification on the app's channel. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void receivedMessageIsPostedAsNotification() {
        Bundle payload = new Bundle();
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Новый перевод");
        payload.putString("gcm.n.body", "Получено 500 KZT");
        // create() runs the service's onCreate, and then the message goes straight to
        // onMessageReceived without passing through any Firebase delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("YOUR_FCM_SENDER_ID"));
        // The shadow looks a notification up by id, so the service is expected to post under id 0
        // with no tag.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("YOUR_FCM_SENDER_ID", notification.getChannelId());
        assertEquals("Новый перевод", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Получено 500 KZT", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }

    @Test
    public void dataOnlyMessageShowsNoNotification() {
        Bundle payload = new Bundle();
        payload.putString("chat_id", "5");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts every notification posted, so zero means the data-only message posted none
        // at all.
        assertEquals(0, shadowOf(manager).size());
    }
}
