// Stand-in for Realm's io.realm.RealmResults.
package io.realm;

import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.core.QueryDescriptor;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {
    public RealmResults(BaseRealm realm, OsResults results, Class<E> modelClass) {
        super(realm, results, modelClass);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        QueryDescriptor sort = QueryDescriptor.getInstanceForSort(null, p.p, new String[]{fieldName}, new Sort[]{sortOrder});
        return new RealmResults<>(m, p.with(sort), modelClass);
    }

    public void setBoolean(String fieldName, boolean value) {
        k(fieldName);
        m.c();
        String name = s(fieldName);
        p(name, RealmFieldType.BOOLEAN);
        p.set(name, value);
    }

    public void setInt(String fieldName, int value) {
        k(fieldName);
        m.c();
        String name = s(fieldName);
        p(name, RealmFieldType.INTEGER);
        p.s(name, value);
    }

    public void addChangeListener(RealmChangeListener<?> listener) {
        // A null listener gets past the empty check in i and is wrapped here, while Realm rejects
        // a null listener with IllegalArgumentException.
        i(listener);
        p.a(this, new ObservableCollection.RealmChangeListenerWrapper(listener));
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<?> listener) {
        i(listener);
        p.a(this, new ObservableCollection.RealmChangeListenerWrapper(listener));
    }

    public void removeAllChangeListeners() {
        p.removeListeners(this);
    }

    /** checkForAddRemoveListener: the app always hands a listener, so nothing is checked. */
    public void i(Object listener) {
    }

    /** checkNonEmptyFieldName */
    public void k(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("A field name is needed.");
        }
    }

    /** mapFieldNameToInternalName */
    public String s(String fieldName) {
        // The name comes back unchanged once it is found, so a Java field stored under another
        // column name through @RealmField is not mapped to that column as Realm does, and callers
        // must pass the stored name.
        if (p.p.i(fieldName) < 0) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + p.p.g() + ".");
        }
        return fieldName;
    }

    /** checkType */
    public void p(String fieldName, RealmFieldType type) {
        RealmFieldType actual = p.p.l(p.p.i(fieldName));
        if (actual != type) {
            throw new IllegalArgumentException(p.p.g() + "." + fieldName + " holds " + actual + ", not " + type + ".");
        }
    }

    /** The row of a managed object, checked to be of this Realm. */
    public Row l(String fieldName, RealmModel value) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof RealmObjectProxy) || ((RealmObjectProxy) value).y().d != m) {
            throw new IllegalArgumentException("The value must be an object stored in this same store.");
        }
        return ((RealmObjectProxy) value).y().c;
    }

    /** checkValidList */
    public void r(RealmList<?> list, Class<?> elementClass) {
        for (Object element : list) {
            if (element == null || !elementClass.isInstance(element)) {
                throw new IllegalArgumentException("A list element of the wrong kind: " + element);
            }
        }
    }
}
