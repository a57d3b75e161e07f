// Stand-in for Realm's io.realm.RealmObjectSchema: the fields of one stored class.
package io.realm;

import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.fields.FieldDescriptor;

import java.util.Arrays;

public class RealmObjectSchema {
    public final Table c;
    final BaseRealm realm;
    final RealmSchema schema;

    public RealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table) {
        this.realm = realm;
        this.schema = schema;
        this.c = table;
    }

    /** getClassName */
    public String d() {
        return c.g();
    }

    /** The column key of a field. */
    public long e(String fieldName) {
        long column = c.i(fieldName);
        if (column < 0) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + d() + ".");
        }
        return column;
    }

    /** A field, checked against the types it may have (none given: any). */
    public FieldDescriptor f(String fieldName, RealmFieldType... types) {
        // Only a single field name is looked up, so a dotted link path such as "promotion.id"
        // throws here, while Realm's field descriptors follow the link; RealmQuery splits such
        // paths itself before calling this.
        long column = e(fieldName);
        if (types.length > 0 && !Arrays.asList(types).contains(c.l(column))) {
            throw new IllegalArgumentException(d() + "." + fieldName + " holds " + c.l(column) + ", which this query cannot use.");
        }
        return new FieldDescriptor(new long[]{column}, new long[]{c.m});
    }

    /** getFieldType */
    public RealmFieldType g(String fieldName) {
        return c.l(e(fieldName));
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (c.i(fieldName) >= 0) {
            throw new IllegalArgumentException(d() + " already has a field " + fieldName + ".");
        }
        realm.c();
        boolean primaryKey = Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY);
        boolean required = fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        c.addColumn(new Property(fieldName, DefaultRealmModuleMediator.type(fieldType, null), primaryKey, required, null));
        return this;
    }
}
