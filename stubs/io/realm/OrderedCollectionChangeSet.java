// Stand-in for Realm's io.realm.OrderedCollectionChangeSet (no caller reads it).
package io.realm;

public interface OrderedCollectionChangeSet {
}
