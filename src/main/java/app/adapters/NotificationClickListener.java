/*
 * Opens NotificationDetailActivity for the tapped inbox entry, starting it from the adapter's
 * context and passing only the notification's uuid.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.Notification;

import ralrarix.id.android.activities.NotificationDetailActivity;

public final class NotificationClickListener implements View.OnClickListener {
    public final InboxAdapter inboxAdapter;
    public final Notification notification;

    public NotificationClickListener(InboxAdapter inboxAdapter, Notification notification) {
        this.inboxAdapter = inboxAdapter;
        this.notification = notification;
    }

    @Override
    public final void onClick(View view) {
        InboxAdapter inboxAdapter = this.inboxAdapter;
        Notification notification = this.notification;
        Context context = inboxAdapter.context;
        // The uuid is read when the tap happens, not when the listener is built, and goes into the
        // intent even if it is null.
        String notificationUuid = notification.getUuid();
        Intent intent = new Intent(context, NotificationDetailActivity.class);
        intent.putExtra("uuid", notificationUuid);
        context.startActivity(intent);
    }
}
