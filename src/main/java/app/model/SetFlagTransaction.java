/*
 * Sets a notification's deleted flag with setDeleted(true), then passes it to the stored realm's r
 * call, so that call sees the flag.
 */
package app.model;

import io.realm.Realm;

public final class SetFlagTransaction implements Realm.Transaction {
    public final Notification notification;
    public final Realm realm;

    @Override
    public final void execute(Realm transactionRealm) {
        notification.setDeleted(true);
        realm.r(notification);
    }

    public SetFlagTransaction(Notification notification, Realm realm) {
        this.notification = notification;
        this.realm = realm;
    }
}
