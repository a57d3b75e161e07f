// Stand-in for Realm's io.realm.RealmSchema: the stored classes of a Realm.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmSchema {
    public final Map<String, RealmObjectSchema> d = new HashMap<>();
    public final BaseRealm e;
    public final ColumnIndices f;

    RealmSchema(BaseRealm realm) {
        this.e = realm;
        this.f = new ColumnIndices(modelClass -> DefaultRealmModuleMediator.columnInfo(modelClass, h(modelClass)));
    }

    /** checkColumnIndices */
    public void a() {
    }

    public RealmObjectSchema g(Class<?> modelClass) {
        return d(DefaultRealmModuleMediator.modelClass(modelClass).getSimpleName());
    }

    public Table h(Class<?> modelClass) {
        return g(modelClass).c;
    }

    public RealmObjectSchema d(String className) {
        String tableName = Table.o(className);
        if (!e.q.hasTable(tableName)) {
            throw new IllegalArgumentException("The store has no class " + className + ".");
        }
        RealmObjectSchema schema = d.get(tableName);
        if (schema == null || schema.c != e.q.getTable(tableName)) {
            schema = new RealmObjectSchema(e, this, e.q.getTable(tableName));
            d.put(tableName, schema);
        }
        return schema;
    }

    /** getAll */
    public Set<RealmObjectSchema> e() {
        Set<RealmObjectSchema> all = new LinkedHashSet<>();
        for (Table table : e.q.tables()) {
            all.add(d(table.g()));
        }
        return all;
    }

    /** The table of a class. */
    public Table i(String className) {
        return d(className).c;
    }

    public RealmObjectSchema create(String className) {
        // Empty and overlong class names are not refused here, while Realm rejects both before it
        // makes the table.
        if (e.q.hasTable(Table.o(className))) {
            throw new IllegalArgumentException("The store already has a class " + className + ".");
        }
        e.c();
        e.q.createTable(Table.o(className));
        return d(className);
    }
}
