// Stand-in for Realm's io.realm.RealmQuery. Unknown field names and values of the wrong type
// throw IllegalArgumentException, as in Realm.
package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> modelClass;
    private final Table table;
    private final TableQuery query;
    private final DescriptorOrdering ordering = new DescriptorOrdering();

    public RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
        this.table = realm.v.h(modelClass);
        this.query = table.C();
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> condition, RealmFieldType... types) {
        // Only the first dot is split, so a single link level is followed: in a deeper path such
        // as "a.b.c", "b.c" is looked up as one field of the linked class and throws, while Realm
        // follows every level.
        int dot = fieldName.indexOf('.');
        if (dot > 0) { // a field of the linked object, as in "promotion.id"
            int link = (int) realm.v.g(modelClass).f(fieldName.substring(0, dot), RealmFieldType.OBJECT).d()[0];
            Class<?> target = DefaultRealmModuleMediator.byName(table.columns().get(link).link);
            Table linked = realm.v.h(target);
            int column = (int) realm.v.g(target).f(fieldName.substring(dot + 1), types).d()[0];
            query.add(row -> condition.test(row[link] == null || !linked.has((Long) row[link]) ? null : linked.get((Long) row[link], column)));
            return this;
        }
        int column = (int) realm.v.g(modelClass).f(fieldName, types).d()[0];
        query.add(row -> condition.test(row[column]));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, stored -> Table.same(stored, value), RealmFieldType.STRING);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, stored -> Table.same(stored, value), RealmFieldType.INTEGER);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, stored -> Table.same(stored, value), RealmFieldType.INTEGER);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, stored -> Table.same(stored, value), RealmFieldType.BOOLEAN);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, stored -> !Table.same(stored, value), RealmFieldType.INTEGER);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, stored -> stored == null);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, stored -> stored != null && ((Date) stored).getTime() <= value.getTime(), RealmFieldType.DATE);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, stored -> stored != null && ((Date) stored).getTime() >= value.getTime(), RealmFieldType.DATE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, stored -> stored != null && (casing == Case.INSENSITIVE
                ? ((String) stored).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) stored).contains(value)), RealmFieldType.STRING);
    }

    public RealmQuery<E> beginGroup() {
        query.group();
        return this;
    }

    public RealmQuery<E> or() {
        query.or();
        return this;
    }

    public RealmQuery<E> endGroup() {
        query.endGroup();
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        ordering.b(QueryDescriptor.getInstanceForDistinct(null, table, new String[]{fieldName}));
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        ordering.b(QueryDescriptor.getInstanceForSort(null, table, new String[]{fieldName}, new Sort[]{sortOrder}));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        ordering.limit(limit);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.b();
        long results = OsResults.nativeCreateResults(realm.q.getNativePtr(), query.n, ordering.m);
        return new RealmResults<>(realm, new OsResults(realm.q, table, results), modelClass);
    }

    public E findFirst() {
        List<Long> keys = findAll().p.keys();
        return keys.isEmpty() ? null : realm.get(modelClass, keys.get(0));
    }
}
