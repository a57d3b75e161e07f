// Stand-in for Realm's io.realm.RealmModel: the mark of a class Realm stores.
package io.realm;

public interface RealmModel {
}
