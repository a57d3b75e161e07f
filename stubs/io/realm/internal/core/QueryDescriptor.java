// Stand-in for Realm's io.realm.internal.core.QueryDescriptor: a sort or a distinct on fields.
package io.realm.internal.core;

import io.realm.Sort;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QueryDescriptor {
    private final int[] columns;
    private final Sort[] orders;

    private QueryDescriptor(Table table, String[] fields, Sort[] orders) {
        this.columns = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            long column = table.i(fields[i]);
            if (column < 0) {
                throw new IllegalArgumentException("No field " + fields[i] + " to sort " + table.g() + " by.");
            }
            columns[i] = (int) column;
        }
        this.orders = orders;
    }

    /**
     * The schemaConnector is ignored, so each name must be a column of this table, while Realm
     * resolves dotted paths through links.
     */
    public static QueryDescriptor getInstanceForSort(Object schemaConnector, Table table, String[] fields, Sort[] orders) {
        return new QueryDescriptor(table, fields, orders);
    }

    public static QueryDescriptor getInstanceForDistinct(Object schemaConnector, Table table, String[] fields) {
        return new QueryDescriptor(table, fields, null);
    }

    List<Long> apply(Table table, List<Long> keys) {
        List<Long> result = new ArrayList<>(keys);
        if (orders == null) {
            Set<List<Object>> seen = new HashSet<>();
            result.removeIf(key -> !seen.add(values(table.row(key))));
        } else {
            result.sort((a, b) -> {
                for (int i = 0; i < columns.length; i++) {
                    int order = compare(table.row(a)[columns[i]], table.row(b)[columns[i]]);
                    if (order != 0) {
                        return orders[i] == Sort.DESCENDING ? -order : order;
                    }
                }
                return 0;
            });
        }
        return result;
    }

    private List<Object> values(Object[] row) {
        List<Object> values = new ArrayList<>();
        for (int column : columns) {
            values.add(row[column]);
        }
        return values;
    }

    /** Nulls first, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
