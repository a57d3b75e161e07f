package app.auth.prompts;

import app.banner.j0;
import app.banner.y;

/**
 * Applies one call, with the realm's partial flag, to every entry of the realm's schema.
 */
public final class RealmSyncListener implements y.a {
    public final y realm;

    public RealmSyncListener(y realm) {
        this.realm = realm;
    }

    @Override
    public final void a(y transactionRealm) {
        y realm = this.realm;
        realm.b();
        // A partially synchronized realm throws here, before any schema entry is touched.
        if (realm.q.isPartial()) {
            throw new IllegalStateException("This API is not supported by partially synchronized Realms. Either unsubscribe using 'Realm.unsubscribeAsync()' or delete the objects using a query and 'RealmResults.deleteAllFromRealm()'");
        }
        boolean partial = realm.q.isPartial();
        for (j0 schema : realm.j().e()) {
            realm.j().i(schema.d()).d(partial);
        }
    }
}
