/*
 * The top-level show and hide extensions forward to the object, so view.show() and
 * ViewUtils.show(view) do the same thing; GONE also removes the view from layout.
 */
package app.auth.prompts

import android.app.NotificationManager
import android.content.Context
import android.view.View

/**
 * Shows and hides views, and takes a message's entry out of the notification tray.
 */
object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * The messaging service posts each message with its uuid as tag and the id 100.
     */
    fun onNotificationOpened(context: Context, uuid: String?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancel matches tag and id together, so the uuid must be the one the message was posted
        // with; clearNotification is another name for this call.
        notificationManager.cancel(uuid, 100)
    }

    fun clearNotification(context: Context, uuid: String?) = onNotificationOpened(context, uuid)
}

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)
