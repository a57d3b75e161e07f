/*
 * Realm transaction that parses a store JSON response with Store.StoreParser, keeps the result on
 * the held activity and passes it to the r method of the activity's realm.
 */
package app.ui2;

import ralrarix.id.android.activities.StoreDetailActivity;

import app.model.Store;

import io.realm.Realm;

import org.json.JSONObject;

public final class StoreDetailsTransaction implements Realm.Transaction {
    public final StoreDetailActivity activity;
    public final JSONObject response;

    public StoreDetailsTransaction(StoreDetailActivity storeDetailActivity, JSONObject response) {
        this.activity = storeDetailActivity;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm) {
        StoreDetailActivity activity = this.activity;
        JSONObject response = this.response;
        Store parse = Store.StoreParser.parse(activity.getRealm(), response, true);
        // The store must be assigned before the next line, which reads it back through getStore();
        // the realm argument of execute is not used.
        activity.store = parse;
        this.activity.getRealm().r(this.activity.getStore());
    }
}
