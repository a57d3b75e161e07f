// Stand-in for Realm's io.realm.BaseRealm: what Realm and DynamicRealm share.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {
    /** The object context: the row and Realm a proxy binds to while it is made. */
    public static final ThreadLocal<RealmObjectContext> u = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long n = Thread.currentThread().getId();
    public final RealmConfiguration o;
    public final OsSharedRealm q;
    boolean closed;

    BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.o = configuration;
        this.q = sharedRealm;
    }

    /** checkIfValid */
    public void b() {
        // Only closing is checked here; Realm also refuses calls from threads other than the
        // opening one.
        if (closed) {
            throw new IllegalStateException("This Realm instance is closed already.");
        }
    }

    /** checkIfInTransaction */
    public void c() {
        if (!q.isInTransaction()) {
            throw new IllegalStateException("Writes need an open transaction.");
        }
    }

    /** getSchema */
    public abstract RealmSchema j();

    /** isFrozen */
    public boolean m() {
        // Always false here; Realm answers true for a frozen copy.
        return false;
    }

    public static final class RealmObjectContext {
        public BaseRealm a;
        public Row b;
        public ColumnInfo c;
        public boolean d;
        public List<String> e;

        /** clear */
        public void a() {
            a = null;
            b = null;
            c = null;
            d = false;
            e = null;
        }
    }
}
