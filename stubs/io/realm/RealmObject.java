// Stand-in for Realm's io.realm.RealmObject. Every model object carries a proxy state: unmanaged
// ones an empty one, the ones read from a Realm their row and Realm (bound while they are made).
package io.realm;

import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel, RealmObjectProxy {
    private ProxyState<RealmObject> proxyState;

    public RealmObject() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        BaseRealm.RealmObjectContext context = BaseRealm.u.get();
        proxyState = new ProxyState<>(this);
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    @Override
    public ProxyState<?> y() {
        return proxyState;
    }

    public Realm getRealm() {
        // The Realm is returned unchecked, while Realm's getRealm throws IllegalStateException for
        // a deleted object.
        return (Realm) y().d;
    }

    public static boolean isFrozen(Object object) {
        // Always false in this stub, while Realm reports whether the object is frozen.
        return false;
    }

    /** Unmanaged objects are valid; managed ones while their row exists. */
    public static boolean isValid(Object object) {
        if (!(object instanceof RealmObjectProxy)) {
            return true;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).y();
        return state.d == null || state.c != InvalidRow.INSTANCE && state.c.v().has(state.c.L());
    }
}
