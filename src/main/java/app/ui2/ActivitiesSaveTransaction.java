package app.ui2;

import app.model.Reward;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores every entry of the "activities" array as a Reward, inside a Realm transaction.
 */
public final class ActivitiesSaveTransaction implements Realm.Transaction {
    public final Realm realm;
    public final JSONObject response;

    public ActivitiesSaveTransaction(Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm2) {
        try {
            Realm realmWrapper = this.realm;
            JSONObject response = this.response;
            Intrinsics.checkNotNullParameter(response, "$response");
            Intrinsics.checkNotNullExpressionValue(realmWrapper, "realm");
            JSONArray responses = response.getJSONArray("activities");
            Intrinsics.checkNotNullExpressionValue(responses, "response.getJSONArray(\"activities\")");
            Intrinsics.checkNotNullParameter(realmWrapper, "realm");
            Intrinsics.checkNotNullParameter(responses, "responses");
            RealmList result = new RealmList();
            int i = 0;
            // The bounds run from 0 to length-1. An empty array gives length -1, so the body never
            // runs. The loop ends through the return after the last element.
            for (int length = responses.length() - 1; i <= length; length = length) {
                JSONObject response2 = responses.getJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(response2, "responses.getJSONObject(i)");
                Intrinsics.checkNotNullParameter(realmWrapper, "realm");
                Intrinsics.checkNotNullParameter(response2, "response");
                Reward reward = new Reward();
                // "id" and "type" are required. If either is missing, a JSONException stops the
                // whole transaction.
                reward.setId(response2.getInt("id"));
                reward.setType(response2.getInt("type"));
                Intrinsics.checkNotNullParameter(response2, "<this>");
                Intrinsics.checkNotNullParameter("created_timestamp", "key");
                if (response2.has("created_timestamp") && !response2.isNull("created_timestamp")) {
                    // The timestamp is in seconds. It is widened to long before multiplying, so
                    // 1700000000 becomes 1700000000000 ms without int overflow.
                    reward.setValidUntil(new Date(((long) response2.getInt("created_timestamp")) * 1000));
                }
                // Absent optional keys leave the Reward's default value in place.
                if (response2.has("stamps")) {
                    reward.setQuantity(response2.getInt("stamps"));
                }
                if (response2.has("status")) {
                    reward.setCount(response2.getInt("status"));
                }
                if (response2.has("name")) {
                    reward.setDescription(response2.getString("name"));
                }
                if (response2.has("merchantName")) {
                    reward.setSubtitle(response2.getString("merchantName"));
                }
                if (response2.has("merchantID")) {
                    reward.setPictureUrl(response2.getString("merchantID"));
                }
                // This key and created_timestamp also skip an explicit JSON null.
                if (response2.has("store_display_name") && !response2.isNull("store_display_name")) {
                    reward.setTitle(response2.getString("store_display_name"));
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
            // JSON errors are rethrown unwrapped, so Realm sees the original exception and the
            // transaction fails.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, including checked JSON exceptions, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
