// Stand-in for Realm's io.realm.RealmList (unmanaged lists; stored lists are read back as these).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    /** The first element, or defaultValue (or an exception) when the list is empty. */
    public E k(boolean shouldThrow, E defaultValue) {
        if (isEmpty()) {
            if (shouldThrow) {
                throw new IndexOutOfBoundsException("The list is empty.");
            }
            return defaultValue;
        }
        return get(0);
    }
}
