/*
 * Creates the Firebase messaging service under Robolectric and hands it three RemoteMessage
 * objects built from string pairs, then checks the Realm rows and the posted notifications. The
 * message with no data must be neither stored nor posted; the other two carry their text under
 * "body" or "message". Each notification is looked up with the stored uuid as tag and id 100, and
 * its content intent is checked for the target activity and the uuid extra. Building the detail
 * activity from that intent removes its notification, leaving one.
 */
package ralrarix.id.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import app.model.Notification;
import com.google.firebase.messaging.RemoteMessage;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import ralrarix.id.android.activities.NotificationDetailActivity;
import ralrarix.id.android.services.FirebaseCloudMessagingService;

/** Job 14: a push message is stored and posted to the tray; tapping it opens its detail, which clears it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Arguments alternate key and value; with none, the bundle is empty.
     */
    private static RemoteMessage message(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            data.putString(pairs[i], pairs[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void messageIsStoredAndItsNotificationOpensDetail() {
        FirebaseCloudMessagingService service = Robolectric.buildService(FirebaseCloudMessagingService.class).create().get();
        ShadowNotificationManager tray = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // A message with no data fields, expected to be ignored.
        service.onMessageReceived(message());
        service.onMessageReceived(message("title", "Double stamps", "body", "This weekend only."));
        // Its text comes under "message" rather than "body" and must still end up as the stored
        // body.
        service.onMessageReceived(message("title", "New store", "message", "Now open in Bandung."));

        Realm realm = Realm.getDefaultInstance();
        // Two rows, not three: the empty message was not stored.
        assertEquals(2, realm.where(Notification.class).findAll().size());
        Notification stored = realm.where(Notification.class).equalTo("title", "Double stamps").findFirst();
        assertEquals("This weekend only.", stored.getBody());
        assertFalse(stored.isRead());
        assertEquals("Now open in Bandung.", realm.where(Notification.class).equalTo("title", "New store").findFirst().getBody());
        assertEquals(2, tray.size());

        // The tray is keyed by tag and id, so the uuid as tag keeps each message's notification
        // separate.
        android.app.Notification posted = tray.getNotification(stored.getUuid(), 100);
        assertEquals("Double stamps", shadowOf(posted).getContentTitle().toString());
        String other = realm.where(Notification.class).equalTo("title", "New store").findFirst().getUuid();
        // The second notification's intent carries its own uuid, not the first one's.
        assertEquals(other, shadowOf(tray.getNotification(other, 100).contentIntent).getSavedIntent().getStringExtra("uuid"));
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationDetailActivity.class.getName(), tap.getComponent().getClassName());
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, tap).setup().get();
        assertEquals("Double stamps", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        // Opening the detail cancels that message's notification, so one of the two is left.
        assertEquals(1, tray.size());
    }
}
