// Stand-in for Realm's io.realm.Realm: one store per file, kept in memory and in a file under the
// app's files dir. Objects read from it are bound to their row and Realm: the proxies
// app_model_PromotionRealmProxy and app_model_LoyaltyCardRealmProxy read their row; other model
// objects carry the row's values in their fields. Writing changes back goes through
// insertOrUpdate (r for one object), as the app does.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Realm extends BaseRealm {
    static Context context;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> instances = new HashMap<>();
    /** Instances handed out and not closed yet; the last close closes the store. */
    private int references;

    public final RealmSchema v = new RealmSchema(this);

    public Realm(OsSharedRealm sharedRealm) {
        super((RealmConfiguration) sharedRealm.configuration, sharedRealm);
    }

    /** Forgets the open stores, so the next instance reads the file again (as after a restart). */
    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // No default configuration is set here, and cached instances are dropped; Realm's init
        // sets a default configuration, so getDefaultInstance works right after it.
        instances.clear();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default store is configured yet: App configures it at start.");
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // One instance and one count per file serve every thread here, so a close from any thread
        // lowers the count and getLocalInstanceCount counts across threads; Realm keeps a separate
        // instance and count for each thread.
        Realm realm = instances.get(configuration.c);
        if (realm == null) {
            OsSharedRealm sharedRealm = new OsSharedRealm(new File(configuration.c));
            sharedRealm.configuration = configuration;
            open(configuration, sharedRealm);
            realm = new Realm(sharedRealm);
            instances.put(configuration.c, realm);
        }
        realm.references++;
        return realm;
    }

    public static synchronized int getLocalInstanceCount(RealmConfiguration configuration) {
        Realm realm = instances.get(configuration.c);
        return realm == null ? 0 : realm.references;
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Open instances are dropped and the file is deleted anyway; Realm throws
        // IllegalStateException while any instance of the file is open.
        instances.remove(configuration.c);
        File file = new File(configuration.c);
        return !file.exists() || file.delete();
    }

    /** Reads the file, migrates an older version, and checks the stored classes against the models. */
    private static void open(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        Map<String, List<Property>> expected = new HashMap<>();
        for (Class<?> model : DefaultRealmModuleMediator.MODELS) {
            expected.put(Table.o(model.getSimpleName()), DefaultRealmModuleMediator.properties(model));
        }
        sharedRealm.setInTransaction(true);
        if (!sharedRealm.load()) {
            for (Map.Entry<String, List<Property>> entry : expected.entrySet()) {
                Table table = sharedRealm.createTable(entry.getKey());
                for (Property property : entry.getValue()) {
                    table.addColumn(property);
                }
            }
        } else if (sharedRealm.schemaVersion > configuration.schemaVersion) {
            throw new IllegalArgumentException(String.format("The stored file is at schema version %d, ahead of the app's %d.", sharedRealm.schemaVersion, configuration.schemaVersion));
        } else if (sharedRealm.schemaVersion < configuration.schemaVersion && configuration.migration != null) {
            DynamicRealm dynamicRealm = new DynamicRealm(configuration, sharedRealm);
            configuration.migration.migrate(dynamicRealm, sharedRealm.schemaVersion, configuration.schemaVersion);
        }
        sharedRealm.setInTransaction(false);
        List<String> errors = new ArrayList<>();
        for (Map.Entry<String, List<Property>> entry : expected.entrySet()) {
            if (!sharedRealm.hasTable(entry.getKey())) {
                errors.add(entry.getKey().substring(6) + " is not in the file yet.");
            } else if (!describe(entry.getValue()).equals(describe(sharedRealm.getTable(entry.getKey()).columns()))) {
                errors.add(entry.getKey().substring(6) + " is kept as " + describe(sharedRealm.getTable(entry.getKey()).columns()) + ", the model has " + describe(entry.getValue()));
            }
        }
        if (!errors.isEmpty()) {
            throw new RealmMigrationNeededException(configuration.c, "The stored classes differ from the app's models:\n- " + String.join("\n- ", errors));
        }
        sharedRealm.schemaVersion = configuration.schemaVersion;
        sharedRealm.save();
    }

    private static TreeSet<String> describe(List<Property> properties) {
        TreeSet<String> described = new TreeSet<>();
        for (Property property : properties) {
            described.add(property.name + ":" + property.type + (property.primaryKey ? ":pk" : "") + (property.link != null ? ":" + property.link : ""));
        }
        return described;
    }

    @Override
    public RealmSchema j() {
        return v;
    }

    public void close() {
        synchronized (Realm.class) {
            if (--references == 0) {
                instances.remove(o.c, this);
                closed = true;
            }
        }
    }

    public void beginTransaction() {
        b();
        q.beginTransaction();
    }

    public void commitTransaction() {
        q.commitTransaction();
    }

    public void cancelTransaction() {
        q.cancelTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (q.isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> modelClass) {
        b();
        return new RealmQuery<>(this, modelClass);
    }

    /** Writes a new row; a primary key that is already stored is refused. */
    public <E extends RealmModel> E copyToRealm(E object) {
        c();
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        c();
        // An unmanaged object of a class without a primary key gets a new row here; Realm's
        // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        return copy(object, true);
    }

    /** insertOrUpdate of one object: by primary key where the class has one, else a new row. */
    public void r(RealmModel object) {
        c();
        if (!DefaultRealmModuleMediator.insert(this, object)) {
            copy(object, true);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        c();
        for (RealmModel object : objects) {
            r(object);
        }
    }

    /**
     * Writes an object into its table (found by primary key, else a new row) and returns it bound
     * to its row: a proxy already of this Realm as it is, a Promotion through io.realm.app_model_PromotionRealmProxy, a managed
     * object of another class after writing its fields to its row, else a new bound object.
     */
    @SuppressWarnings("unchecked")
    <E> E copy(E object, boolean update) {
        Class<?> modelClass = DefaultRealmModuleMediator.modelClass(object.getClass());
        E proxied = (E) DefaultRealmModuleMediator.copy(this, object, update);
        if (proxied != null) {
            fill(proxied);
            return proxied;
        }
        ProxyState<?> state = ((RealmObjectProxy) object).y();
        boolean managed = state != null && state.d == this && RealmObject.isValid(object);
        if (managed && object.getClass() != modelClass) {
            return object;
        }
        Table table = v.h(modelClass);
        Map<String, Field> fields = DefaultRealmModuleMediator.fields(modelClass);
        List<Property> columns = table.columns();
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            Field field = fields.get(columns.get(i).name);
            values[i] = field == null ? null : toStored(columns.get(i), get(field, object));
        }
        int pk = table.primaryKey();
        long key = pk < 0 ? -1 : table.find(pk, values[pk]);
        if (key == -1 || !update && !managed) {
            key = table.create(pk < 0 ? null : values[pk]);
        }
        for (int i = 0; i < values.length; i++) {
            if (i != pk && fields.containsKey(columns.get(i).name)) {
                table.set(key, i, values[i]);
            }
        }
        return managed ? object : (E) get(modelClass, key);
    }

    private Object toStored(Property column, Object value) {
        if (value == null) {
            return null;
        } else if (column.type == RealmFieldType.OBJECT) {
            return ((RealmObjectProxy) copy(value, true)).y().c.L();
        } else if (column.type == RealmFieldType.LIST) {
            List<Long> keys = new ArrayList<>();
            for (Object element : (List<?>) value) {
                keys.add(((RealmObjectProxy) copy(element, true)).y().c.L());
            }
            return keys;
        } else if (value instanceof List) {
            return new ArrayList<>((List<?>) value);
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The object of a row, bound to it: a proxy where one is written, else the model class. */
    @SuppressWarnings("unchecked")
    <E> E get(Class<E> someClass, long key) {
        Class<?> modelClass = DefaultRealmModuleMediator.modelClass(someClass);
        Table table = v.h(modelClass);
        if (!table.has(key)) {
            return null;
        }
        Class<?> proxyClass = DefaultRealmModuleMediator.proxyClass(modelClass);
        RealmObjectContext context = u.get();
        Object object;
        try {
            context.a = this;
            context.b = table.p(key);
            context.c = proxyClass != null ? v.f.a(modelClass) : null;
            context.d = false;
            context.e = Collections.emptyList();
            object = (proxyClass != null ? proxyClass : modelClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + modelClass, e);
        } finally {
            context.a();
        }
        fill(object);
        return (E) object;
    }

    /** Copies the values of a bound object's row into its fields. */
    private void fill(Object object) {
        Class<?> modelClass = DefaultRealmModuleMediator.modelClass(object.getClass());
        ProxyState<?> state = ((RealmObjectProxy) object).y();
        Table table = state.c.v();
        Object[] row = table.row(state.c.L());
        List<Property> columns = table.columns();
        Map<String, Field> fields = DefaultRealmModuleMediator.fields(modelClass);
        try {
            for (int i = 0; i < columns.size(); i++) {
                Field field = fields.get(columns.get(i).name);
                if (field != null && (row[i] != null || !field.getType().isPrimitive())) {
                    field.set(object, fromStored(columns.get(i), field.getType(), row[i]));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object fromStored(Property column, Class<?> type, Object value) {
        if (value == null) {
            return null;
        } else if (column.type == RealmFieldType.OBJECT) {
            return get(type, (Long) value);
        } else if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(column.type == RealmFieldType.LIST ? get(DefaultRealmModuleMediator.byName(column.link), (Long) element) : element);
            }
            return list;
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == short.class || type == Short.class) {
            return ((Number) value).shortValue();
        } else if (type == byte.class || type == Byte.class) {
            return ((Number) value).byteValue();
        }
        return value;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
