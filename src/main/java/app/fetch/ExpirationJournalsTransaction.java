/*
 * Replaces every stored StampsExpirationJournal with the entries of the response's
 * "expiration_journals" array. The array is read first, so a missing key throws before anything is
 * deleted. All journals are then selected with an unconditioned query and deleted. Each JSON
 * object becomes a new journal with an id, a stamp count and a yyyy-MM-dd expiry date, and the
 * whole list is written with insertOrUpdate.
 */
package app.fetch;

import app.model.StampsExpirationJournal;

import io.realm.OrderedRealmCollectionImpl;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExpirationJournalsTransaction implements Realm.Transaction {

    public final Realm realm;
    public final JSONObject response;

    public ExpirationJournalsTransaction(Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(Realm transactionRealm) {
        try {
            JSONObject response = this.response;
            Realm realm = this.realm;

            // getJSONArray throws JSONException for an absent key, which sneakyThrow passes on.
            JSONArray expJournals = response.getJSONArray("expiration_journals");

            // Remove all stored journals before inserting the new ones
            realm.b();
            DescriptorOrdering ordering = new DescriptorOrdering();
            TableQuery query;
            if (!RealmModel.class.isAssignableFrom(StampsExpirationJournal.class)) {
                query = null;
            } else {
                query = realm.v.g(StampsExpirationJournal.class).c.C();
            }
            realm.b();
            OsSharedRealm sharedRealm = realm.q;
            int ignored = OsResults.u;
            query.n();
            long resultsPtr = OsResults.nativeCreateResults(sharedRealm.getNativePtr(), query.n, ordering.m);
            OsResults results = new OsResults(sharedRealm, query.m, resultsPtr);
            OrderedRealmCollectionImpl journals = new RealmResults<>(realm, results, StampsExpirationJournal.class);
            journals.m.b();
            journals.p.f();
            // Deletes every row that the unconditioned query selected.
            journals.deleteAllFromRealm();

            RealmList<StampsExpirationJournal> list = new RealmList<>();
            int length = expJournals.length();
            // The loop runs only for a non-empty array and stops after index length - 1; for a
            // length of 3 it reads indices 0, 1 and 2.
            if (length > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    JSONObject jsonObject = expJournals.getJSONObject(i);
                    StampsExpirationJournal expJ = new StampsExpirationJournal();
                    expJ.setId(jsonObject.getInt("id"));
                    expJ.setStamps(jsonObject.getInt("stamps_to_expire"));
                    String expirationDate = jsonObject.getString("expiration_date");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    // A string that does not parse leaves date null, so requireNonNull throws
                    // NullPointerException and execute ends before insertOrUpdate.
                    try {
                        date = sdf.parse(expirationDate);
                    } catch (ParseException unused) {
                    }
                    expJ.setExpiryDate(Objects.requireNonNull(date));
                    list.add(expJ);
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
            }
            // All entries are written in one call; an empty array still reaches this point after
            // the delete, so no journals remain.
            realm.insertOrUpdate(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
