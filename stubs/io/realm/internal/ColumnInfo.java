// Stand-in for Realm's ColumnInfo: the column keys a proxy reads.
package io.realm.internal;

public abstract class ColumnInfo {
    /**
     * Both arguments are ignored, while Realm's ColumnInfo keeps them.
     */
    public ColumnInfo(int columnCount, boolean mutable) {
    }

    /** The column key of a field in the stored class, -1 when it is absent. */
    protected final long a(String javaName, String internalName, OsObjectSchemaInfo info) {
        for (int i = 0; i < info.properties.size(); i++) {
            Property property = info.properties.get(i);
            if (property.name.equals(internalName)) {
                return i;
            }
        }
        return -1;
    }

    public abstract void b(ColumnInfo source, ColumnInfo target);
}
