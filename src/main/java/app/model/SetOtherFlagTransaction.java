package app.model;

import io.realm.Realm;

/**
 * Ignores transactionRealm; sets otherFlag, not flag, before passing the notification to the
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
        notification.setOtherFlag(true);
        realm.r(notification);
    }
}
