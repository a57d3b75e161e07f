// Stand-in for Realm's io.realm.internal.InvalidRow: the row of a deleted object.
package io.realm.internal;

import java.util.Date;

public enum InvalidRow implements Row {
    INSTANCE;

    private static IllegalStateException gone() {
        return new IllegalStateException("This object was deleted from the store.");
    }

    @Override public Table v() { throw gone(); }
    @Override public long L() { throw gone(); }
    @Override public long m(long column) { throw gone(); }
    @Override public String n(long column) { throw gone(); }
    @Override public boolean z(long column) { throw gone(); }
    @Override public Date r(long column) { throw gone(); }
    @Override public boolean N(long column) { throw gone(); }
    @Override public void A(long column) { throw gone(); }
    @Override public void k(long column, String value) { throw gone(); }
    @Override public void q(long column, long value) { throw gone(); }
    @Override public void E(long column, Date value) { throw gone(); }
    @Override public void C(long column, boolean value) { throw gone(); }
}
