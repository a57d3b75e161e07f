/*
 * Realm transaction that deletes the notification the held activity currently shows. The
 * notification must be non-null and a Realm-managed proxy, otherwise an exception is thrown before
 * anything changes. After removal the proxy's row field is replaced with InvalidRow.INSTANCE so
 * the object no longer points at the removed row.
 */
package app.ui2;

import ralrarix.id.android.activities.NotificationDetailActivity;

import app.model.Notification;

import io.realm.Realm;
import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationDeleteTransaction implements Realm.Transaction {
    public final NotificationDetailActivity activity;

    public NotificationDeleteTransaction(NotificationDetailActivity notificationDetailActivity) {
        this.activity = notificationDetailActivity;
    }

    @Override
    public final void execute(Realm it) {
        NotificationDetailActivity activity = this.activity;
        Notification notification = activity.notification;
        // Throws NullPointerException when the activity has no notification loaded.
        Intrinsics.checkNotNull(notification);
        // Removes the managed notification from Realm
        if (notification instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) notification;
            // A proxy missing either its row or its realm reference cannot be removed, and each
            // case gets its own error before any change is made.
            if (proxy.y().c == null) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            if (proxy.y().d == null) {
                throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            proxy.y().d.b();
            Row row = proxy.y().c;
            row.v().u(row.L());
            proxy.y().c = InvalidRow.INSTANCE;
            return;
        }
        // Notifications that are not Realm proxies, such as ones built with new and never stored,
        // end here.
        throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }
}
