// Stand-in for Realm's ProxyState: the row and Realm a managed object is bound to.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E> {
    /** Still under construction: setters then only write default values. */
    public boolean b = true;
    public Row c;
    public BaseRealm d;
    /** Default values may be written during construction. */
    public boolean e;
    public List<String> f;

    public ProxyState(E object) {
    }

    /** setConstructionFinished */
    public void b() {
        b = false;
    }
}
