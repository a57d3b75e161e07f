// Stand-in for Realm's io.realm.internal.RealmObjectProxy: an object bound to a row of a Realm.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    /** The proxy state: row and Realm. */
    ProxyState<?> y();

    /** Binds the object to the row and Realm held by BaseRealm.u. */
    void realm$injectObjectContext();
}
