// Stand-in for Realm's io.realm.internal.UncheckedRow: a row of a Table by its key.
package io.realm.internal;

import java.util.Date;

public class UncheckedRow implements Row {
    final Table table;
    final long key;

    UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    @Override public Table v() { return table; }
    @Override public long L() { return key; }
    @Override public long m(long column) { return ((Number) table.get(key, column)).longValue(); }
    @Override public String n(long column) { return (String) table.get(key, column); }
    @Override public boolean z(long column) { return table.get(key, column) == null; }
    @Override public Date r(long column) { Date d = (Date) table.get(key, column); return d == null ? null : new Date(d.getTime()); }
    @Override public boolean N(long column) { return (Boolean) table.get(key, column); }
    /**
     * These setters do not check for an open write transaction, while Realm's UncheckedRow throws
     * IllegalStateException when none is open.
     */
    @Override public void A(long column) { table.set(key, column, null); }
    @Override public void k(long column, String value) { table.set(key, column, value); }
    @Override public void q(long column, long value) { table.set(key, column, value); }
    /**
     * A null date throws NullPointerException in this stub, while Realm's UncheckedRow throws
     * IllegalArgumentException.
     */
    @Override public void E(long column, Date value) { table.set(key, column, new Date(value.getTime())); }
    @Override public void C(long column, boolean value) { table.set(key, column, value); }
}
