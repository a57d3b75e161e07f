// Stand-in for Realm's io.realm.internal.ObservableCollection: the wrapper a change listener is
// registered in.
package io.realm.internal;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmChangeListener;

public interface ObservableCollection {
    class RealmChangeListenerWrapper {
        final Object listener;

        @SuppressWarnings("rawtypes")
        public RealmChangeListenerWrapper(Object listener) {
            this.listener = listener;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void a(Object observer) {
            // Realm's wrapper holds only a RealmChangeListener, while this stub also accepts an
            // ordered listener and calls it with a null change set.
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener) listener).onChange(observer);
            } else {
                ((OrderedRealmCollectionChangeListener) listener).onChange(observer, null);
            }
        }
    }
}
