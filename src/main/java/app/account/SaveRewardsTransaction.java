/*
 * Imports rewards inside a Realm transaction. It reads the "rewards" array from the response
 * object and hands it, with the stored Realm, to Promotion.PromotionParser.
 */
package app.account;

import app.model.Promotion;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveRewardsTransaction implements io.realm.Realm.Transaction {
    /**
     * Parsing uses this Realm, not the one execute receives.
     */
    public final io.realm.Realm realm;
    public final JSONObject response;

    public SaveRewardsTransaction(io.realm.Realm realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void execute(io.realm.Realm transactionRealm) {
        try {
            io.realm.Realm realm = this.realm;
            JSONObject responseObject = this.response;
            Promotion.PromotionParser promotionParser = Promotion.PromotionParser;
            // A response without a rewards array makes getJSONArray throw JSONException, which
            // rethrow passes on unchanged.
            JSONArray rewards = responseObject.getJSONArray("rewards");
            promotionParser.parse(realm, rewards);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
