// Stand-in for Realm's ProxyState (called g.a.x): the row and Realm a managed object is bound to.
package g.a;

import io.realm.BaseRealm;
import io.realm.internal.Row;

import java.util.List;

public final class x<E> {
    /** Still under construction: setters then only write default values. */
    public boolean b = true;
    public Row c;
    public BaseRealm d;
    /** Default values may be written during construction. */
    public boolean e;
    public List<String> f;

    public x(E object) {
    }

    /** setConstructionFinished */
    public void b() {
        b = false;
    }
}
