// Stand-in for Realm's io.realm.internal.OsResults: a query and its ordering, run again
// whenever the store was written since the last run, so results stay live.
package io.realm.internal;

import io.realm.RealmList;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OsResults {
    public static int u = 0;
    public final OsSharedRealm shared;
    public final Table p;
    final TableQuery query;
    final DescriptorOrdering ordering;
    private List<Long> keys;
    private long ranAt = -1;

    public static long nativeCreateResults(long sharedRealmPtr, long queryPtr, long orderingPtr) {
        return OsSharedRealm.ptr(new Object[]{OsSharedRealm.obj(queryPtr), OsSharedRealm.obj(orderingPtr)});
    }

    public OsResults(OsSharedRealm shared, Table table, long resultsPtr) {
        Object[] handle = (Object[]) OsSharedRealm.obj(resultsPtr);
        this.shared = shared;
        this.p = table;
        this.query = (TableQuery) handle[0];
        this.ordering = (DescriptorOrdering) handle[1];
    }

    /** load */
    public void f() {
        keys();
    }

    public List<Long> keys() {
        if (ranAt != shared.writes || keys == null) {
            keys = ordering.apply(p, query.find());
            ranAt = shared.writes;
        }
        return keys;
    }

    long signature() {
        return OsSharedRealm.signature(p, keys());
    }

    /** The same query with one more sort or distinct. */
    public OsResults with(QueryDescriptor descriptor) {
        DescriptorOrdering ordering = this.ordering.copy();
        ordering.b(descriptor);
        return new OsResults(shared, p, nativeCreateResults(shared.getNativePtr(), query.n, ordering.m));
    }

    /** addListener */
    public void a(Object observer, ObservableCollection.RealmChangeListenerWrapper wrapper) {
        shared.addListener(observer, wrapper, this);
    }

    public void removeListeners(Object observer) {
        shared.removeListeners(observer);
    }

    /** Sets a field on every row of the results. */
    public void set(String field, Object value) {
        long column = p.i(field);
        for (Long key : new ArrayList<>(keys())) {
            p.set(key, column, value);
        }
    }

    public void w(String field) { set(field, null); }
    public void s(String field, long value) { set(field, value); }
    public void q(String field, float value) { set(field, value); }
    public void o(String field, double value) { set(field, value); }
    public void z(String field, String value) { set(field, value); }
    public void m(String field, Date value) { set(field, new Date(value.getTime())); }
    public void h(String field, byte[] value) { set(field, value); }
    public void x(String field, Row row) { set(field, row == null ? null : row.L()); }

    public void v(String field, RealmList<?> list) {
        List<Long> keys = new ArrayList<>();
        for (Object element : list) {
            keys.add(((RealmObjectProxy) element).y().c.L());
        }
        set(field, keys);
    }

    private void list(String field, RealmList<?> list) {
        List<Object> values = new ArrayList<>();
        for (Object element : list) {
            values.add(element instanceof Number && !(element instanceof Double) && !(element instanceof Float) ? ((Number) element).longValue() : element);
        }
        set(field, values);
    }

    public void t(String field, RealmList<?> list) { list(field, list); }
    public void u(String field, RealmList<?> list) { list(field, list); }
    public void y(String field, RealmList<?> list) { list(field, list); }
    public void l(String field, RealmList<?> list) { list(field, list); }
    public void j(String field, RealmList<?> list) { list(field, list); }
    public void A(String field, RealmList<?> list) { list(field, list); }
    public void k(String field, RealmList<?> list) { list(field, list); }
    public void n(String field, RealmList<?> list) { list(field, list); }
    public void r(String field, RealmList<?> list) { list(field, list); }
    public void p(String field, RealmList<?> list) { list(field, list); }

    /** Iterator over a snapshot of the results taken when it is made. */
    public abstract static class a<T> implements Iterator<T> {
        protected final List<Long> snapshot;
        protected int position;

        protected a(OsResults results) {
            this.snapshot = new ArrayList<>(results.keys());
        }

        @Override
        public boolean hasNext() {
            return position < snapshot.size();
        }
    }
}
