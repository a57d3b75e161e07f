// Stand-in for Realm's ColumnInfo (called g.a.i1.c_2): the column keys a proxy reads.
package g.a.i1;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Property;

public abstract class c_2 {
    public c_2(int columnCount, boolean mutable) {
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

    public abstract void b(c_2 source, c_2 target);
}
