/*
 * Realm write transaction that rejects a partially synchronized Realm with IllegalStateException,
 * then walks each schema entry and passes the partial flag to a call on it.
 */
package app.auth.prompts;

import io.realm.Realm;
import io.realm.RealmObjectSchema;

public final class RealmSyncListener implements Realm.Transaction {
    public final Realm realm;

    public RealmSyncListener(Realm realm) {
        this.realm = realm;
    }

    @Override
    public final void execute(Realm transactionRealm) {
        // Works on the Realm given to the constructor, not the transactionRealm argument;
        // LogoutDialogListener passes the same instance to both.
        Realm realm = this.realm;
        realm.b();
        if (realm.q.isPartial()) {
            throw new IllegalStateException("This API is not supported by partially synchronized Realms. Either unsubscribe using 'Realm.unsubscribeAsync()' or delete the objects using a query and 'RealmResults.deleteAllFromRealm()'");
        }
        boolean partial = realm.q.isPartial();
        for (RealmObjectSchema schema : realm.j().e()) {
            realm.j().i(schema.d()).d(partial);
        }
    }
}
