// Stand-in for Realm's io.realm.internal.Row: one stored row, read and written by column key.
package io.realm.internal;

import java.util.Date;

public interface Row {
    Table v();

    long L();

    long m(long column);

    String n(long column);

    boolean z(long column);

    Date r(long column);

    boolean N(long column);

    void A(long column);

    void k(long column, String value);

    void q(long column, long value);

    void E(long column, Date value);

    void C(long column, boolean value);
}
