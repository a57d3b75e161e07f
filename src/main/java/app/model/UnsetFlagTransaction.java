/*
 * Clears a notification's deleted flag with setDeleted(false), then passes it to the stored
 * realm's r call, so that call receives the cleared flag.
 */
package app.model;

import io.realm.Realm;

public final class UnsetFlagTransaction implements Realm.Transaction {

    public final Notification notification;
    public final Realm realm;

    public UnsetFlagTransaction(Notification notification, Realm realm) {
        this.notification = notification;
        this.realm = realm;
    }

    @Override
    public final void execute(Realm transactionRealm) {
        notification.setDeleted(false);
        realm.r(notification);
    }
}
