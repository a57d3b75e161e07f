/*
 * When run as a Realm transaction, passes a notification, with its flags as they are, to the
 * stored realm's r call.
 */
package app.model;

import io.realm.Realm;

public final class CopyNotificationTransaction implements Realm.Transaction {
    public final Realm realm;
    public final Notification notification;

    @Override
    public final void execute(Realm transactionRealm) {
        realm.r(notification);
    }

    public CopyNotificationTransaction(Realm realm, Notification notification) {
        this.realm = realm;
        this.notification = notification;
    }
}
