/*
 * Maps Promotion objects onto rows of the "Reward" table. A static block builds the ten-column
 * schema once, and PromotionColumnInfo resolves each column name to a key. A proxy receives those
 * keys and its row through a per-thread context: copyOrUpdate fills it just before constructing
 * the proxy, and realm$injectObjectContext reads it. copyOrUpdate and insertOrUpdate both find
 * rows by the integer id column and either reuse a row or create one; the first returns a bound
 * proxy and the second only a row key. Getters and setters then work directly on the bound row,
 * and equals and hashCode identify a proxy by Realm path, table and row key.
 */
package io.realm;

import app.model.Promotion;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.ColumnInfo;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed proxy for Promotion, stored in the "Reward" table. Every getter reads the bound row m.c,
 * using column keys held in l.
 */
public class app_model_PromotionRealmProxy extends Promotion implements RealmObjectProxy, app_model_PromotionRealmProxyInterface {
    /**
     * Built once by the static block and shared by every instance. It describes the "Reward"
     * object with ten persisted properties.
     */
    public static final OsObjectSchemaInfo n;
    /**
     * Column keys for this proxy's row, taken from the thread-local context the first time
     * realm$injectObjectContext runs. Every getter and setter indexes the row with them.
     */
    public PromotionColumnInfo l;
    /**
     * Per-proxy state: d is the owning Realm and c the bound row, while e and f hold the flag and
     * exclude list copied from the context. y() exposes it to copyOrUpdate, insertOrUpdate and
     * equals.
     */
    public ProxyState<Promotion> m;

    static {
        // The 10 matches the ten fields added below and the ten keys set in PromotionColumnInfo. A new
        // field has to change all three.
        OsObjectSchemaInfo.Builder schemaBuilder = new OsObjectSchemaInfo.Builder("Reward", 10, 0);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        // id is the only field with all three flags set. copyOrUpdate and insertOrUpdate find existing
        // rows by this column.
        schemaBuilder.addPersistedProperty("id", integerType, true, true, true);
        RealmFieldType stringType = RealmFieldType.STRING;
        // Fields are added in the same order as keys e through n in PromotionColumnInfo, and in
        // the order copyOrUpdate writes them.
        schemaBuilder.addPersistedProperty("name", stringType, false, false, false);
        schemaBuilder.addPersistedProperty("description", stringType, false, false, false);
        // Integer and boolean fields set the last flag and their getters never return null.
        // Strings and dates leave it unset, and insertOrUpdate writes null into them.
        schemaBuilder.addPersistedProperty("stampsToRedeem", integerType, false, false, true);
        schemaBuilder.addPersistedProperty("imageUrl", stringType, false, false, false);
        RealmFieldType dateType = RealmFieldType.DATE;
        schemaBuilder.addPersistedProperty("startDate", dateType, false, false, false);
        schemaBuilder.addPersistedProperty("endDate", dateType, false, false, false);
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        schemaBuilder.addPersistedProperty("isActive", booleanType, false, false, true);
        schemaBuilder.addPersistedProperty("termsAndConditions", stringType, false, false, false);
        schemaBuilder.addPersistedProperty("isFeatured", booleanType, false, false, true);
        n = schemaBuilder.build();
    }

    public app_model_PromotionRealmProxy() {
        this.m.b();
    }

    /**
     * Returns a managed Promotion for realmObject. With update, the row with the same id is reused
     * and every column is overwritten; otherwise a new row is built. The cache makes a source
     * object that is reached twice map to one result.
     */
    public static Promotion copyOrUpdate(Realm realm, PromotionColumnInfo columnInfo, Promotion realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and non-proxy objects never take this shortcut; they fall through and are
        // copied.
        if(realmObject instanceof RealmObjectProxy && !RealmObject.isFrozen(realmObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) realmObject;
            // A proxy whose state holds no Realm skips both checks and is copied like an unmanaged
            // object.
            if(proxy.y().d != null) {
                BaseRealm otherRealm = proxy.y().d;
                // The thread check comes before the path check, so an object from another thread
                // is rejected even when it uses the same file.
                if(otherRealm.n != realm.n) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // The object already belongs to this Realm's path, so it is returned without
                // copying.
                if(otherRealm.o.c.equals(realm.o.c)) {
                    return realmObject;
                }
            }
        }

        // The context is per thread. It is the channel through which the proxy constructor below
        // receives the realm, the row and the column info.
        ThreadLocal<BaseRealm.RealmObjectContext> contexts = BaseRealm.u;
        BaseRealm.RealmObjectContext context = contexts.get();
        // A source seen earlier in this call returns the same result instead of a second row.
        RealmObjectProxy cached = cache.get(realmObject);
        if(cached != null) {
            return (Promotion) cached;
        }

        Promotion result = null;
        if(update) {
            // The lookup uses the columnInfo argument, so its e key must be the id key of this
            // realm's table.
            Table table = realm.v.h(Promotion.class);
            // A result of -1 means no row has this id.
            long rowKey = table.e(columnInfo.e, realmObject.a());
            if(rowKey == -1L) {
                // no row with this primary key yet, so a new one is created below
                update = false;
            } else {
                try {
                    UncheckedRow row = table.p(rowKey);
                    // With an empty exclude list, no field is left out when the proxy binds.
                    List<String> excludeFields = Collections.emptyList();
                    // realm$injectObjectContext() reads these context fields when the new proxy binds,
                    // so they must be set before new app_model_PromotionRealmProxy().
                    context.a = realm;
                    context.b = row;
                    context.c = columnInfo;
                    context.d = false;
                    context.e = excludeFields;
                    result = new app_model_PromotionRealmProxy();
                    ((Map) cache).put(realmObject, result);
                } finally {
                    // This runs in finally so it also happens when constructing the proxy throws.
                    context.a();
                }
            }
        }

        // Writes all ten columns into the existing row, id included with its unchanged value. The
        // proxy bound above stays the result.
        if(update) {
            Table table = realm.v.h(Promotion.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Source getters map to columns as a id, c name, d description, J stampsToRedeem, q
            // imageUrl, f startDate, e endDate, b isActive, p termsAndConditions and t isFeatured.
            // The builder method follows the type: w for int, J for String, q for Date and o for
            // boolean.
            builder.w(columnInfo.e, realmObject.a());
            builder.J(columnInfo.f, realmObject.c());
            builder.J(columnInfo.g, realmObject.d());
            // stampsToRedeem goes through w, the same integer writer used for id.
            builder.w(columnInfo.h, realmObject.J());
            builder.J(columnInfo.i, realmObject.q());
            // Dates go through q and may be null, matching their optional columns.
            builder.q(columnInfo.j, realmObject.f());
            builder.q(columnInfo.k, realmObject.e());
            builder.o(columnInfo.l, realmObject.b());
            builder.J(columnInfo.m, realmObject.p());
            builder.o(columnInfo.n, realmObject.t());
            builder.O();
        } else {
            RealmObjectProxy existing = cache.get(realmObject);

            if(existing != null) {
                result = (Promotion) existing;
            } else {
                Table table = realm.v.h(Promotion.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                // These are the same ten writes as in the update branch, but here they fill the
                // row that M() returns.
                builder.w(columnInfo.e, realmObject.a());
                builder.J(columnInfo.f, realmObject.c());
                builder.J(columnInfo.g, realmObject.d());
                builder.w(columnInfo.h, realmObject.J());
                builder.J(columnInfo.i, realmObject.q());
                builder.q(columnInfo.j, realmObject.f());
                builder.q(columnInfo.k, realmObject.e());
                builder.o(columnInfo.l, realmObject.b());
                builder.J(columnInfo.m, realmObject.p());
                builder.o(columnInfo.n, realmObject.t());
                // The new row is bound to the proxy through the thread-local context, using column
                // info taken from the schema.
                UncheckedRow row = builder.M();
                BaseRealm.RealmObjectContext newContext = contexts.get();
                RealmSchema schema = realm.v;
                schema.a();
                // Column info here comes from the schema, not from the columnInfo argument used by
                // the lookup in the update branch.
                ColumnInfo schemaColumnInfo = schema.f.a(Promotion.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.a = realm;
                newContext.b = row;
                newContext.c = schemaColumnInfo;
                newContext.d = false;
                newContext.e = excludeFields;
                result = new app_model_PromotionRealmProxy();
                newContext.a();
                ((Map) cache).put(realmObject, result);
            }
        }
        // result is never null here. The update path either binds a proxy or switches to the
        // insert branch, which assigns one.
        return result;
    }

    /**
     * Inserts or updates by id and returns the row key without building a proxy. A managed object
     * from the same path returns its own key and nothing is written.
     */
    public static long insertOrUpdate(Realm realm, Promotion object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only bound proxies at the same path return early. Frozen proxies and proxies from
            // other paths are written into this table.
            if(proxy.y().d != null && proxy.y().d.o.c.equals(realm.o.c)) {
                return proxy.y().c.L();
            }
        }

        Table table = realm.v.h(Promotion.class);
        // This native table pointer is passed to every static setter below.
        long tablePtr = table.m;
        RealmSchema schema = realm.v;
        schema.a();
        // Column keys come from this realm's schema, and the cast requires the registered info to
        // be a PromotionColumnInfo.
        PromotionColumnInfo columnInfo = (PromotionColumnInfo) schema.f.a(Promotion.class);
        long primaryKeyColumn = columnInfo.e;
        long rowKey;
        if(Integer.valueOf(object.a()) != null) {
            // The id is searched as a long, and -1 again means no row matches.
            rowKey = Table.nativeFindFirstInt(tablePtr, primaryKeyColumn, object.a());
        } else {
            rowKey = -1L;
        }

        // No row has this id yet, so one is created keyed by it.
        if(rowKey == -1L) {
            // The new row already carries the id, so no setter below writes the id column again.
            rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, Integer.valueOf(object.a()));
        }

        // The cache entry is recorded before the columns are written.
        cache.put(object, Long.valueOf(rowKey));
        // Each nullable string is either written or explicitly set to null, so every column of an
        // existing row is overwritten. For example, a row whose name was "x" ends with a null name
        // when object.c() returns null.
        String value = object.c();
        if(value != null) {
            Table.nativeSetString(tablePtr, columnInfo.f, rowKey, value, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
        }

        value = object.d();
        if(value != null) {
            Table.nativeSetString(tablePtr, columnInfo.g, rowKey, value, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
        }

        // The int is widened to long for the native setter, and J() narrows it again on read.
        Table.nativeSetLong(tablePtr, columnInfo.h, rowKey, object.J(), false);
        value = object.q();
        if(value != null) {
            Table.nativeSetString(tablePtr, columnInfo.i, rowKey, value, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
        }

        Date date = object.f();
        if(date != null) {
            // The date is stored as milliseconds since the epoch.
            Table.nativeSetTimestamp(tablePtr, columnInfo.j, rowKey, date.getTime(), false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.j, rowKey, false);
        }

        // endDate follows the same rule as startDate: a null date clears the cell instead of
        // storing 0.
        date = object.e();
        if(date != null) {
            Table.nativeSetTimestamp(tablePtr, columnInfo.k, rowKey, date.getTime(), false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
        }

        // Booleans have no null branch because b() and t() return primitives.
        Table.nativeSetBoolean(tablePtr, columnInfo.l, rowKey, object.b(), false);
        value = object.p();
        if(value != null) {
            Table.nativeSetString(tablePtr, columnInfo.m, rowKey, value, false);
        } else {
            Table.nativeSetNull(tablePtr, columnInfo.m, rowKey, false);
        }

        Table.nativeSetBoolean(tablePtr, columnInfo.n, rowKey, object.t(), false);
        // On an update this is the key of the row found by id, unchanged.
        return rowKey;
    }

    @Override
    public Date e() {
        // Every accessor calls m.d.b() on the owning Realm before it reads the row.
        this.m.d.b();
        // endDate is optional, so a null cell is returned as null instead of being read as a
        // timestamp.
        return this.m.c.z(this.l.k)?null:this.m.c.r(this.l.k);
    }

    @Override
    public String q() {
        this.m.d.b();
        // Returns whatever the cell holds, null included, since the string columns are optional.
        return this.m.c.n(this.l.i);
    }

    @Override
    public String c() {
        this.m.d.b();
        return this.m.c.n(this.l.f);
    }

    @Override
    public void realm$injectObjectContext() {
        // Binds only once. Later calls leave the proxy unchanged and rely on the context that copyOrUpdate
        // fills.
        if(this.m == null) {
            // The values come from whatever this thread's context holds at that moment, which
            // copyOrUpdate sets immediately before constructing the proxy.
            BaseRealm.RealmObjectContext context = BaseRealm.u.get();
            this.l = (PromotionColumnInfo) context.c;
            this.m = new ProxyState<>(this);
            this.m.d = context.a;
            this.m.c = context.b;
            // context.d becomes m.e, which decides whether the setters write during creation;
            // copyOrUpdate always passes false.
            this.m.e = context.d;
            this.m.f = context.e;
        }

    }

    @Override
    public boolean t() {
        this.m.d.b();
        // isFeatured uses the column-info key n, which has nothing to do with the static schema
        // field n.
        return this.m.c.N(this.l.n);
    }

    @Override
    public void setDescription(String value) {
        // Outside construction, null clears the cell and any other value replaces it.
        if(!this.m.b) {
            ProxyState<Promotion> proxyState = this.m;
            proxyState.d.b();
            if(value == null) {
                // A() clears the description cell, and k() stores the given string.
                this.m.c.A(this.l.g);
            } else {
                this.m.c.k(this.l.g, value);
            }

        } else {
            // while the object is being created, only default values are written
            ProxyState<Promotion> proxyState = this.m;
            // Writes happen only when proxyState.e is set, and then with the default flag.
            if(proxyState.e) {
                Row row = proxyState.c;
                if(value == null) {
                    row.v().A(this.l.g, row.L(), true);
                } else {
                    row.v().B(this.l.g, row.L(), value, true);
                }

            }
        }
    }

    @Override
    public ProxyState<?> y() {
        return this.m;
    }

    @Override
    public int a() {
        this.m.d.b();
        // The column holds a long, and the cast keeps only its low 32 bits.
        return (int)this.m.c.m(this.l.e);
    }

    @Override
    public int J() {
        this.m.d.b();
        // This has the same truncation as a(): a stored 4294967297 (2^32 + 1) reads back as 1.
        return (int)this.m.c.m(this.l.h);
    }

    @Override
    public String d() {
        this.m.d.b();
        return this.m.c.n(this.l.g);
    }

    @Override
    public boolean b() {
        this.m.d.b();
        // isActive uses the column-info key l, which is distinct from the proxy's own field l that
        // holds the keys.
        return this.m.c.N(this.l.l);
    }

    @Override
    public void setTerms(String value) {
        // Same structure as setDescription, applied to the termsAndConditions column (key m).
        if(!this.m.b) {
            ProxyState<Promotion> proxyState = this.m;
            proxyState.d.b();
            if(value == null) {
                this.m.c.A(this.l.m);
            } else {
                this.m.c.k(this.l.m, value);
            }

        } else {
            // while the object is being created, only default values are written
            ProxyState<Promotion> proxyState = this.m;
            if(proxyState.e) {
                Row row = proxyState.c;
                if(value == null) {
                    row.v().A(this.l.m, row.L(), true);
                } else {
                    row.v().B(this.l.m, row.L(), value, true);
                }

            }
        }
    }

    @Override
    public String p() {
        this.m.d.b();
        return this.m.c.n(this.l.m);
    }

    @Override
    public Date f() {
        this.m.d.b();
        // startDate uses key j, and a null cell gives null rather than a timestamp.
        return this.m.c.z(this.l.j)?null:this.m.c.r(this.l.j);
    }

    /**
     * Equal only when class, Realm path, m(), version, table name and row key all match. A null
     * path or table matches only another null.
     */
    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(other != null && app_model_PromotionRealmProxy.class == other.getClass()) {
            app_model_PromotionRealmProxy otherProxy = (app_model_PromotionRealmProxy)other;
            BaseRealm thisRealm = this.m.d;
            BaseRealm otherRealm = otherProxy.m.d;
            // Both proxies must be bound, because m.d, its o and the row are read without null
            // checks.
            String thisPath = thisRealm.o.c;
            String otherPath = otherRealm.o.c;
            if(thisPath != null) {
                if(!thisPath.equals(otherPath)) {
                    return false;
                }
            } else if(otherPath != null) {
                return false;
            }

            // The results of m() are compared with !=, not equals.
            if(thisRealm.m() != otherRealm.m()) {
                return false;
            } else if(!thisRealm.q.getVersionID().equals(otherRealm.q.getVersionID())) {
                return false;
            } else {
                String thisTable = this.m.c.v().n();
                String otherTable = otherProxy.m.c.v().n();
                if(thisTable != null) {
                    if(!thisTable.equals(otherTable)) {
                        return false;
                    }
                } else if(otherTable != null) {
                    return false;
                }

                // The row key is compared last, only after path, m(), version and table have all
                // matched.
                return this.m.c.L() == otherProxy.m.c.L();
            }
        } else {
            return false;
        }
    }

    /**
     * Uses a subset of the fields that equals compares, so equal proxies hash alike. For example,
     * a null path and table with rowKey 5 give 31*(31*(31*17)) + 5 = 506452.
     */
    @Override
    public int hashCode() {
        // m() and the version are left out, so proxies that differ only in those still get the
        // same hash.
        ProxyState<Promotion> proxyState = this.m;
        String realmPath = proxyState.d.o.c;
        String tableName = proxyState.c.v().n();
        long rowKey = this.m.c.L();
        int result = 17;
        result = 31 * result + (realmPath != null?realmPath.hashCode():0);
        result = 31 * result + (tableName != null?tableName.hashCode():0);
        // Folds the high 32 bits of the key into the low ones.
        result = 31 * result + (int)(rowKey ^ rowKey >>> 32);
        return result;
    }

    @Override
    public String toString() {
        // When RealmObject.isValid(this) is false, a fixed text is returned without reading the row.
        if(!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The label uses the schema name "Reward", not the class name.
        StringBuilder builder = new StringBuilder("Reward = proxy[");
        builder.append("{id:");
        builder.append(this.a());
        builder.append("}");
        builder.append(",");
        builder.append("{name:");
        // Each nullable field calls its getter twice, once for the null test and once to append,
        // so the row is read twice.
        builder.append(this.c() != null ? this.c() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{description:");
        builder.append(this.d() != null ? this.d() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{stampsToRedeem:");
        builder.append(this.J());
        builder.append("}");
        builder.append(",");
        builder.append("{imageUrl:");
        builder.append(this.q() != null ? this.q() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{startDate:");
        // The cast makes both branches Object, so append(Object) prints the Date's own toString
        // form.
        builder.append(this.f() != null ? (Object) this.f() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{endDate:");
        builder.append(this.e() != null ? (Object) this.e() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{isActive:");
        builder.append(this.b());
        builder.append("}");
        builder.append(",");
        builder.append("{termsAndConditions:");
        builder.append(this.p() != null ? this.p() : "null");
        builder.append("}");
        builder.append(",");
        builder.append("{isFeatured:");
        builder.append(this.t());
        builder.append("}");
        // A result reads like Reward = proxy[{id:1},{name:null},...], with fields separated by
        // commas and the list closed by ].
        builder.append("]");
        return builder.toString();
    }

    /**
     * Column keys: e id, f name, g description, h stampsToRedeem, i imageUrl, j startDate, k
     * endDate, l isActive, m termsAndConditions, n isFeatured. They are unrelated to the proxy's own l
     * and m.
     */
    public static final class PromotionColumnInfo extends ColumnInfo {
        /**
         * The keys are declared out of order, but the constructor assigns them in field order from
         * id to isFeatured.
         */
        public long g;
        public long k;
        public long e;
        public long i;
        public long l;
        public long n;
        public long f;
        public long j;
        public long h;
        public long m;

        public PromotionColumnInfo(OsSchemaInfo schemaInfo) {
            // 10 is the column count and must match the schema.
            super(10, true);
            // Each a(...) call below resolves one property name to its key within this "Reward"
            // schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Reward");
            this.e = this.a("id", "id", objectSchemaInfo);
            this.f = this.a("name", "name", objectSchemaInfo);
            this.g = this.a("description", "description", objectSchemaInfo);
            this.h = this.a("stampsToRedeem", "stampsToRedeem", objectSchemaInfo);
            this.i = this.a("imageUrl", "imageUrl", objectSchemaInfo);
            this.j = this.a("startDate", "startDate", objectSchemaInfo);
            this.k = this.a("endDate", "endDate", objectSchemaInfo);
            this.l = this.a("isActive", "isActive", objectSchemaInfo);
            this.m = this.a("termsAndConditions", "termsAndConditions", objectSchemaInfo);
            this.n = this.a("isFeatured", "isFeatured", objectSchemaInfo);
        }

        @Override
        public final void b(ColumnInfo source, ColumnInfo target) {
            PromotionColumnInfo src = (PromotionColumnInfo)source;
            PromotionColumnInfo dst = (PromotionColumnInfo)target;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
        }
    }
}
