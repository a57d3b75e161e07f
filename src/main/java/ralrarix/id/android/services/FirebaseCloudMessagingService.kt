/*
 * Receives FCM data messages, stores each as a new Notification in the default Realm under a
 * random UUID, and posts a system notification tagged with that UUID. Tapping the notification
 * opens NotificationDetailActivity with the UUID as the "uuid" extra. A refreshed token is written
 * to the "fcmToken" key of the "preferences" store, where App.registerNotificationKey reads it.
 */
package ralrarix.id.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.model.CopyNotificationTransaction
import app.model.Notification
import ralrarix.id.android.R
import ralrarix.id.android.activities.NotificationDetailActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.realm.Realm
import java.util.Date
import java.util.UUID

class FirebaseCloudMessagingService : FirebaseMessagingService() {

    /**
     * Fires when notification arrives
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var data: Map<String, String> = remoteMessage.getData()

        // Messages without a data payload are ignored; nothing is stored or shown.
        if (data.isEmpty()) {
            return
        }

        val realm = Realm.getDefaultInstance()

        // save notification to database
        val notification = Notification()
        notification.uuid = UUID.randomUUID().toString()
        // The body falls back from "body" to "message" to an empty string.
        notification.body = data["body"] ?: data["message"] ?: ""
        notification.title = data["title"] ?: ""
        if (data.containsKey("image")) {
            notification.imageURL = data["image"]
        }
        notification.created = Date()
        realm.executeTransaction(CopyNotificationTransaction(realm, notification))

        // build notification
        val message = notification.body
        // The displayed title is read straight from the data, so it is null when the key is
        // absent, unlike the stored title.
        val title = data["title"]
        val intent = Intent(this, NotificationDetailActivity::class.java)
        intent.putExtra("uuid", notification.uuid)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val pendingIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Using the UUID's hash as the request code keeps each notification's pending intent
            // distinct, so their uuid extras don't overwrite one another.
            pendingIntent = PendingIntent.getActivity(this, notification.uuid.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIntent = PendingIntent.getActivity(this, notification.uuid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val channelId = "Lumina"
        val notificationBuilder = NotificationCompat.Builder(this)
        notificationBuilder
                .setSmallIcon(R.drawable.notif_icon)
                .setContentTitle(title)
                .setColor(0x2B131A)
                .setContentText(message)
                .setSound(defaultSoundUri)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)

        // display it
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // If android above Oreo, we set the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its settings in place, so calling this
            // for every message is allowed.
            val notificationChannel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The UUID tag plus the fixed id 100 identifies the entry, so each message gets its own
        // notification instead of replacing the last.
        notificationManager.notify(notification.uuid, 100, notificationBuilder.build())
    }

    override fun onNewToken(newToken: String) {
        val sharedPrefs = getSharedPreferences("preferences", MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        editor.putString("fcmToken", newToken)
        // commit writes synchronously, so the token is stored before the callback returns.
        editor.commit()
    }
}
