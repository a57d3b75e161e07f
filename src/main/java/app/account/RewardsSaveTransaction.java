package app.account;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Promotion;

/**
 * Transaction body that writes the response's "rewards" array into the realm captured at
 * construction, through Promotion.parser.
 */
public final class RewardsSaveTransaction implements g.a.y.a {
    public final g.a.y realm;
    public final JSONObject response;

    public RewardsSaveTransaction(g.a.y realm, JSONObject response) {
        this.realm = realm;
        this.response = response;
    }

    @Override
    public final void a(g.a.y realm) {
        try {
            // Uses the realm given to the constructor, not the one passed to this callback.
            g.a.y realm2 = this.realm;
            JSONObject response = this.response;
            i.h.b.e_2.d(response, "$response");
            Promotion.PromotionParser parser = Promotion.parser;
            i.h.b.e_2.c(realm2, "realm");
            // A missing "rewards" key throws JSONException, which sneakyThrow passes on unchecked.
            JSONArray rewards = response.getJSONArray("rewards");
            i.h.b.e_2.c(rewards, "response.getJSONArray(\"rewards\")");
            parser.parse(realm2, rewards);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
