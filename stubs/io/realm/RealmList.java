// Stand-in for Realm's io.realm.RealmList (unmanaged lists; stored lists are read back as these).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    /** The first element, or defaultValue when the list is empty (the app asks to throw only for a full list). */
    public E k(boolean shouldThrow, E defaultValue) {
        // The shouldThrow argument is ignored, so an empty list always gives defaultValue, while
        // Realm throws IndexOutOfBoundsException for an empty list when asked to throw.
        return isEmpty() ? defaultValue : get(0);
    }
}
