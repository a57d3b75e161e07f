// Stand-in for Realm's io.realm.OrderedRealmCollectionImpl: a live list of managed objects over
// OsResults; each read runs the query again if the store was written since.
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;
import java.util.List;

public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> {
    public final BaseRealm m;
    public final OsResults p;
    final Class<E> modelClass;

    OrderedRealmCollectionImpl(BaseRealm realm, OsResults results, Class<E> modelClass) {
        this.m = realm;
        this.p = results;
        this.modelClass = modelClass;
    }

    public Realm getRealm() {
        return (Realm) m;
    }

    @Override
    public E get(int location) {
        m.b();
        return ((Realm) m).get(modelClass, p.keys().get(location));
    }

    @Override
    public int size() {
        m.b();
        return p.keys().size();
    }

    public boolean deleteAllFromRealm() {
        m.c();
        List<Long> keys = p.keys();
        for (Long key : keys.toArray(new Long[0])) {
            p.p.u(key);
        }
        return !keys.isEmpty();
    }

    /** Iterates over the results as they were when the iterator was made. */
    public class a extends OsResults.a<E> {
        public a() {
            super(p);
        }

        @Override
        public E next() {
            return ((Realm) m).get(modelClass, snapshot.get(position++));
        }
    }
}
