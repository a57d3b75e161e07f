/*
 * Realm transaction that replaces the saved store list with the stores array from an API reply,
 * then records when that happened. It marks every saved Store inactive, parses and upserts each
 * incoming store, and deletes the Stores whose isActive is still false. Finally it writes the
 * current time under owner.storesKey in the preferences file. A saved store survives only if the
 * upsert leaves its isActive true.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Store;

import io.realm.RealmFieldType;
import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Date;

public final class StoresSaveTransaction implements io.realm.Realm.Transaction {
    public final io.realm.Realm realm;
    public final JSONObject response;
    /**
     * Read only at the end, for getFragmentContext() and storesKey.
     */
    public final StoresFragment owner;

    public StoresSaveTransaction(io.realm.Realm realm, JSONObject response, StoresFragment owner) {
        this.realm = realm;
        this.response = response;
        this.owner = owner;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        try {
            // Uses the Realm captured at construction, not the realm parameter of execute.
            io.realm.Realm db = this.realm;
            JSONObject response = this.response;
            StoresFragment owner = this.owner;
            // A missing or non-array stores key throws here, before any saved store is touched.
            JSONArray stores = response.getJSONArray("stores");
            db.b();
            DescriptorOrdering ordering = new DescriptorOrdering();
            TableQuery query;
            // query stays null unless Store is a io.realm.RealmModel, and query.n() below needs it. Store must
            // stay assignable for this to work.
            if (!io.realm.RealmModel.class.isAssignableFrom(Store.class)) {
                query = null;
            } else {
                query = db.v.g(Store.class).c.C();
            }
            db.b();
            OsSharedRealm sharedRealm = db.q;
            int resultsMode = OsResults.u;
            query.n();
            long nativeResults = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
            OsResults results = new OsResults(sharedRealm, query.m, nativeResults);
            io.realm.OrderedRealmCollectionImpl existingStores = new io.realm.RealmResults<>(db, results, Store.class);
            existingStores.m.b();
            existingStores.p.f();
            // Mark every saved store inactive before storing the new list
            OsResults.a storeIterator = existingStores.new a();
            // Every saved store is flagged inactive first, so after the upsert below a store keeps
            // isActive true only if its new data sets it again.
            while (storeIterator.hasNext()) {
                Store store = (Store) storeIterator.next();
                store.setActive(false);
                db.r(store);
            }

            io.realm.RealmList array = new io.realm.RealmList<>();
            int index = 0;
            int length = stores.length();
            // The do-while is guarded by length > 0 and visits positions 0 to length-1; with 3
            // stores it reads positions 0, 1 and 2. An empty array adds nothing, so the delete
            // below removes every saved store.
            if (length > 0) {
                do {
                    int position = index;
                    index++;
                    Store.StoreParser parser = Store.StoreParser;
                    JSONObject jsonObject = stores.getJSONObject(position);
                    array.add(parser.parse(db, jsonObject, false));
                } while (index < length);
            }
            // insertOrUpdate writes the whole list in one call; objects whose primary key already
            // exists are updated rather than duplicated.
            db.insertOrUpdate(array);

            // Delete the stores that are still inactive
            db.b();
            DescriptorOrdering inactiveOrdering = new DescriptorOrdering();
            TableQuery inactiveQuery;
            io.realm.RealmObjectSchema objectSchema;
            if (!io.realm.RealmModel.class.isAssignableFrom(Store.class)) {
                inactiveQuery = null;
                objectSchema = null;
            } else {
                objectSchema = db.v.g(Store.class);
                inactiveQuery = objectSchema.c.C();
            }
            // The filter built below is on the boolean field isActive with the value FALSE.
            Boolean isActive = Boolean.FALSE;
            db.b();
            // objectSchema is null on the same non-RealmModel path as inactiveQuery, so this line
            // also requires Store to be a RealmModel.
            io.realm.internal.fields.FieldDescriptor field = objectSchema.f("isActive", RealmFieldType.BOOLEAN);
            if (isActive == null) {
                inactiveQuery.j(field.d(), field.e());
            } else {
                inactiveQuery.e(field.d(), field.e(), false);
            }
            db.b();
            OsSharedRealm inactiveSharedRealm = db.q;
            int inactiveResultsMode = OsResults.u;
            inactiveQuery.n();
            long inactiveNativeResults = OsResults.nativeCreateResults(inactiveSharedRealm.getNativePtr(), inactiveQuery.n, inactiveOrdering.m);
            OsResults inactiveResults = new OsResults(inactiveSharedRealm, inactiveQuery.m, inactiveNativeResults);
            io.realm.OrderedRealmCollectionImpl inactiveStores = new io.realm.RealmResults<>(db, inactiveResults, Store.class);
            inactiveStores.m.b();
            inactiveStores.p.f();
            // The deletion belongs to this transaction, so it is committed together with the flag
            // changes and upserts or not at all.
            inactiveStores.deleteAllFromRealm();

            // The timestamp is written only after every database step above has succeeded, because
            // any exception leaves execute first.
            Context context = owner.getFragmentContext();
            String key = owner.storesKey;
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences preferences = context.getSharedPreferences("preferences", 0);
            SharedPreferences.Editor editor = preferences.edit();
            long time = new Date().getTime();
            editor.putLong(key, time);
            // commit() writes synchronously on the thread running the transaction. The preference
            // write is outside Realm and is not undone if the transaction is later cancelled.
            editor.commit();
        } catch (Throwable e) {
            // Any failure, checked or not, leaves execute unchanged, so Realm cancels the whole
            // transaction, including the inactive flags set above.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
