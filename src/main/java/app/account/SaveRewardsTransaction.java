package app.account;

import app.model.Promotion;

import i.h.b.e_2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Realm transaction that hands the response's "rewards" array to Promotion.parser for storage.
 */
public final class SaveRewardsTransaction implements g.a.y.a {
    public final g.a.y realm;
    public final JSONObject response;

    public SaveRewardsTransaction(g.a.y realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void a(g.a.y transactionRealm) {
        try {
            g.a.y realm = this.realm;
            JSONObject responseObject = this.response;
            e_2.d(responseObject, "$response");
            Promotion.PromotionParser promotionParser = Promotion.parser;
            e_2.c(realm, "realm");
            // A missing or non-array "rewards" throws JSONException, which rethrow passes on
            // without wrapping.
            JSONArray rewards = responseObject.getJSONArray("rewards");
            e_2.c(rewards, "response.getJSONArray(\"rewards\")");
            promotionParser.parse(realm, rewards);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape a method that declares none.
        throw (T) thrown;
    }
}
