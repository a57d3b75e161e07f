// Stand-in for Realm's io.realm.internal.TableQuery: conditions on the rows of a table, joined
// by "and", with groups and "or".
package io.realm.internal;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class TableQuery {
    public final Table m;
    public final long n = OsSharedRealm.ptr(this);
    /** Each group is a list of alternatives ("or"), each a list of conditions ("and"). */
    private final Deque<List<List<Predicate<Object[]>>>> groups = new ArrayDeque<>();

    public TableQuery(Table table) {
        this.m = table;
        group();
    }

    /** validateQuery */
    public void n() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("A group of this query was begun and never ended.");
        }
    }

    /** equalTo on a boolean column */
    public void e(long[] columns, long[] tablePtrs, boolean value) {
        // Only columns[0] is used and tablePtrs is ignored, so a path through links is not
        // followed as Realm does.
        int column = (int) columns[0];
        add(row -> Table.same(row[column], value));
    }

    /** equalTo on an integer column */
    public void c(long[] columns, long[] tablePtrs, long value) {
        int column = (int) columns[0];
        add(row -> Table.same(row[column], value));
    }

    /** isNull */
    public void j(long[] columns, long[] tablePtrs) {
        int column = (int) columns[0];
        add(row -> row[column] == null);
    }

    public void add(Predicate<Object[]> condition) {
        List<List<Predicate<Object[]>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
    }

    public void group() {
        List<List<Predicate<Object[]>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
    }

    public void or() {
        groups.peek().add(new ArrayList<>());
    }

    public void endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("A group of this query was ended without being begun.");
        }
        List<List<Predicate<Object[]>>> group = groups.pop();
        add(row -> test(group, row));
    }

    private static boolean test(List<List<Predicate<Object[]>>> group, Object[] row) {
        for (List<Predicate<Object[]>> alternative : group) {
            boolean all = true;
            for (Predicate<Object[]> condition : alternative) {
                all = all && condition.test(row);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The keys of the matching rows, in table order. */
    public List<Long> find() {
        n();
        List<Long> keys = new ArrayList<>();
        for (Long key : m.keys()) {
            if (test(groups.peek(), m.row(key))) {
                keys.add(key);
            }
        }
        return keys;
    }
}
