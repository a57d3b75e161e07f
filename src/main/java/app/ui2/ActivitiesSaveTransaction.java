/*
 * Realm transaction that turns the "activities" array of a stored JSON response into Reward
 * objects and passes each one to the r method of the realm given at construction, not the one
 * execute receives. Each element always maps id and type and copies the other fields only when
 * their keys are present, so a missing key leaves that Reward field at its default. Any exception,
 * checked JSON ones included, leaves execute unwrapped.
 */
package app.ui2;

import app.model.Reward;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivitiesSaveTransaction implements Realm.Transaction {
    public final Realm realm;
    public final JSONObject response;

    public ActivitiesSaveTransaction(Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm) {
        try {
            Realm realmWrapper = this.realm;
            JSONObject response = this.response;
            JSONArray responses = response.getJSONArray("activities");
            RealmList result = new RealmList();
            int i = 0;
            // length holds the last index, so for an empty array it is -1 and the body never runs;
            // otherwise the loop ends through the return after the last index, not through its
            // condition.
            for (int length = responses.length() - 1; i <= length; length = length) {
                JSONObject item = responses.getJSONObject(i);
                Reward reward = new Reward();
                reward.setId(item.getInt("id"));
                reward.setType(item.getInt("type"));
                if (item.has("created_timestamp") && !item.isNull("created_timestamp")) {
                    // The timestamp is taken as seconds and scaled to milliseconds; casting to
                    // long before multiplying keeps 1,700,000,000 * 1000 from overflowing int.
                    reward.setValidUntil(new Date(((long) item.getInt("created_timestamp")) * 1000));
                }
                // Only the timestamp and store name also check isNull; a stamps or status key
                // holding JSON null passes has() and then makes getInt throw.
                if (item.has("stamps")) {
                    reward.setQuantity(item.getInt("stamps"));
                }
                if (item.has("status")) {
                    reward.setCount(item.getInt("status"));
                }
                if (item.has("name")) {
                    reward.setDescription(item.getString("name"));
                }
                if (item.has("merchantName")) {
                    reward.setSubtitle(item.getString("merchantName"));
                }
                if (item.has("merchantID")) {
                    reward.setPictureUrl(item.getString("merchantID"));
                }
                if (item.has("store_display_name") && !item.isNull("store_display_name")) {
                    reward.setTitle(item.getString("store_display_name"));
                }
                realmWrapper.r(reward);
                result.add(reward);
                if (i != length) {
                    i++;
                } else {
                    return;
                }
            }
        } catch (Throwable throwable) {
            // A missing "activities" array or a missing id or type throws JSONException here,
            // which is rethrown as is to whoever ran the transaction.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked JSON exceptions, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so it cannot fail; with T inferred as unchecked at
        // the call site, callers need not declare checked exceptions.
        throw (T) throwable;
    }
}
