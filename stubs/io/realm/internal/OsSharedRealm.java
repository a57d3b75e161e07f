// Stand-in for Realm's io.realm.internal.OsSharedRealm: the store of one Realm file, kept in
// memory and written to the file (Java serialization) after each commit.
package io.realm.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OsSharedRealm {
    /** Pointers handed out for the "native" handles (tables, queries, orderings, results). */
    private static final List<Object> natives = new ArrayList<>();

    public static synchronized long ptr(Object object) {
        natives.add(object);
        return natives.size() - 1;
    }

    public static synchronized Object obj(long pointer) {
        return natives.get((int) pointer);
    }

    public final File file;
    public Object configuration;
    public long schemaVersion = -1;
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
    boolean inTransaction;
    /** Counts commits (the version) and every single write (results re-run when it moves). */
    long commits;
    long writes;
    private Map<String, Object[]> snapshot;
    /** {observer, ObservableCollection.RealmChangeListenerWrapper, last signature} for each change listener. */
    final List<Object[]> listeners = new ArrayList<>();
    private final long nativePtr = ptr(this);

    public OsSharedRealm(File file) {
        this.file = file;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public Long getVersionID() {
        return commits;
    }

    public boolean isPartial() {
        // Always false in this stub; Realm reports whether the file is a partial synchronized
        // Realm.
        return false;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("No table " + name + " in the store.");
        }
        return table;
    }

    public Table createTable(String name) {
        Table table = new Table(this, name);
        tables.put(name, table);
        return table;
    }

    public List<Table> tables() {
        return new ArrayList<>(tables.values());
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open.");
        }
        snapshot = copy();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction is open.");
        }
        inTransaction = false;
        snapshot = null;
        commits++;
        save();
        // Listeners run synchronously inside the commit here, while Realm delivers change
        // notifications later, through the thread's looper.
        notifyListeners();
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction is open.");
        }
        tables.keySet().retainAll(snapshot.keySet());
        for (Map.Entry<String, Object[]> entry : snapshot.entrySet()) {
            tables.get(entry.getKey()).restore(entry.getValue());
        }
        inTransaction = false;
        snapshot = null;
        writes++;
    }

    /** For the migration: writes allowed without a snapshot. */
    public void setInTransaction(boolean value) {
        inTransaction = value;
    }

    private Map<String, Object[]> copy() {
        Map<String, Object[]> copy = new LinkedHashMap<>();
        for (Table table : tables.values()) {
            copy.put(table.name, table.copy());
        }
        return copy;
    }

    public void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(schemaVersion);
            out.writeObject(copy());
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    /** Reads the file if there is one; false when there is none. */
    @SuppressWarnings("unchecked")
    public boolean load() {
        if (!file.exists()) {
            return false;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            schemaVersion = in.readLong();
            for (Map.Entry<String, Object[]> entry : ((Map<String, Object[]>) in.readObject()).entrySet()) {
                createTable(entry.getKey()).restore(entry.getValue());
            }
            return true;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    void addListener(Object observer, ObservableCollection.RealmChangeListenerWrapper wrapper, OsResults results) {
        listeners.add(new Object[]{observer, wrapper, results, results.signature()});
    }

    void removeListeners(Object observer) {
        listeners.removeIf(entry -> entry[0] == observer);
    }

    /** Calls each listener whose results changed with this commit. */
    private void notifyListeners() {
        for (Object[] entry : new ArrayList<>(listeners)) {
            long signature = ((OsResults) entry[2]).signature();
            if (signature != (Long) entry[3] && listeners.contains(entry)) {
                entry[3] = signature;
                ((ObservableCollection.RealmChangeListenerWrapper) entry[1]).a(entry[0]);
            }
        }
    }

    static long signature(Table table, List<Long> keys) {
        long hash = keys.size();
        for (Long key : keys) {
            hash = 31 * hash + key * 17 + Arrays.deepHashCode(table.rows.get(key));
        }
        return hash;
    }

    public interface InitializationCallback {
        void onInit(OsSharedRealm realm);
    }
}
