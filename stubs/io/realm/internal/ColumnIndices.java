// Stand-in for Realm's io.realm.internal.ColumnIndices: the column info of each proxied class,
// made from the stored columns.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ColumnIndices {
    private final Map<Class<?>, ColumnInfo> infos = new HashMap<>();
    private final Function<Class<?>, ColumnInfo> factory;

    public ColumnIndices(Function<Class<?>, ColumnInfo> factory) {
        this.factory = factory;
    }

    public ColumnInfo a(Class<?> modelClass) {
        return infos.computeIfAbsent(modelClass, factory);
    }

    /** An OsSchemaInfo holding the stored columns of a table under a class name. */
    public static OsSchemaInfo schemaInfo(String className, Table table) {
        OsSchemaInfo info = new OsSchemaInfo();
        info.infos.put(className, new OsObjectSchemaInfo(className, table.columns));
        return info;
    }
}
