// Stand-in for Realm's io.realm.internal.objectstore.OsObjectBuilder: gathers column values and
// writes them into a new row, or into the row holding the same primary key.
package io.realm.internal.objectstore;

import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The flags are ignored in this stub, unlike Realm, which reads them to decide whether
     * unchanged values are skipped.
     */
    public OsObjectBuilder(Table table, Set<?> flags) {
        this.table = table;
    }

    public void w(long column, Number value) { values.put(column, value == null ? null : value.longValue()); }
    public void J(long column, String value) { values.put(column, value); }
    public void q(long column, Date value) { values.put(column, value == null ? null : new Date(value.getTime())); }
    public void o(long column, Boolean value) { values.put(column, value); }

    /** createNewObject; a primary key that is already stored is refused. */
    public UncheckedRow M() {
        int pk = table.primaryKey();
        long key = table.create(pk < 0 ? null : values.get((long) pk));
        write(key);
        return table.p(key);
    }

    /** updateExistingObject */
    public void O() {
        int pk = table.primaryKey();
        write(table.find(pk, values.get((long) pk)));
    }

    private void write(long key) {
        for (Map.Entry<Long, Object> entry : values.entrySet()) {
            table.set(key, entry.getKey(), entry.getValue());
        }
    }
}
