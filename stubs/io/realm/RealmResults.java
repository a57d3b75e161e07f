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
        i(listener);
        p.a(this, new ObservableCollection.c_2(listener));
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<?> listener) {
        i(listener);
        p.a(this, new ObservableCollection.c_2(listener));
    }

    public void removeAllChangeListeners() {
        p.removeListeners(this);
    }

    /** checkForAddRemoveListener */
    public void i(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
    }

    /** checkNonEmptyFieldName */
    public void k(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty 'fieldname' required.");
        }
    }

    /** mapFieldNameToInternalName */
    public String s(String fieldName) {
        if (p.p.i(fieldName) < 0) {
            throw new IllegalArgumentException(String.format("Field '%s' does not exist.", fieldName));
        }
        return fieldName;
    }

    /** checkType */
    public void p(String fieldName, RealmFieldType type) {
        RealmFieldType actual = p.p.l(p.p.i(fieldName));
        if (actual != type) {
            throw new IllegalArgumentException(String.format("The field '%s.%s' is not of the expected type. Actual: %s, Expected: %s", p.p.g(), fieldName, actual, type));
        }
    }

    /** The row of a managed object, checked to be of this Realm. */
    public Row l(String fieldName, RealmModel value) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof RealmObjectProxy) || ((RealmObjectProxy) value).y().d != m) {
            throw new IllegalArgumentException("'value' is not a valid managed object belonging to the same Realm as this collection.");
        }
        return ((RealmObjectProxy) value).y().c;
    }

    /** checkValidList */
    public void r(RealmList<?> list, Class<?> elementClass) {
        for (Object element : list) {
            if (element == null || !elementClass.isInstance(element)) {
                throw new IllegalArgumentException("List contained the wrong type of elements: " + element);
            }
        }
    }
}
