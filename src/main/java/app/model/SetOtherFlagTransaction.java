package app.model;

import io.realm.Realm;

/**
 * Ignores transactionRealm; sets isRead, not isDeleted, before passing the notification to the
 * stored realm.
 */
public final class SetOtherFlagTransaction implements Realm.Transaction {

    public final Notification notification;
    public final Realm realm;

    public SetOtherFlagTransaction(Notification notification, Realm realm) {
        this.notification = notification;
        this.realm = realm;
    }

    @Override
    public final void execute(Realm transactionRealm) {
        notification.setRead(true);
        realm.r(notification);
    }
}
