/*
 * Realm transaction that stores the rewards array from an API reply by handing it to Promotion's
 * parser. It works on the Realm given at construction, not the one passed to execute.
 */
package app.account;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Promotion;

public final class RewardsSaveTransaction implements io.realm.Realm.Transaction {
    public final io.realm.Realm realm;
    public final JSONObject response;

    public RewardsSaveTransaction(io.realm.Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        try {
            io.realm.Realm db = this.realm;
            JSONObject response = this.response;
            Promotion.PromotionParser parser = Promotion.PromotionParser;
            // getJSONArray throws JSONException if rewards is missing or is not an array. That
            // checked exception is rethrown unchanged, so Realm cancels the transaction.
            JSONArray rewards = response.getJSONArray("rewards");
            parser.parse(db, rewards);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes out as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
