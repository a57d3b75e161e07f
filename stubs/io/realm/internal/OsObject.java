// Stand-in for Realm's io.realm.internal.OsObject.
package io.realm.internal;

public class OsObject {
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumn, Object primaryKey) {
        // This stub ignores primaryKeyColumn, while Realm uses that column to store the key.
        return table.create(primaryKey);
    }
}
