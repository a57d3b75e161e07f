// Stand-in for Realm's io.realm.internal.fields.FieldDescriptor: the column keys of a field.
package io.realm.internal.fields;

public class FieldDescriptor {
    private final long[] columnKeys;
    private final long[] tablePtrs;

    public FieldDescriptor(long[] columnKeys, long[] tablePtrs) {
        this.columnKeys = columnKeys;
        this.tablePtrs = tablePtrs;
    }

    public long[] d() {
        return columnKeys;
    }

    public long[] e() {
        return tablePtrs;
    }
}
