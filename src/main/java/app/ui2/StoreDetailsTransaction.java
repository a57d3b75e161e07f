package app.ui2;

import ralrarix.id.android.activities.StoreDetailActivity;

import app.model.Store;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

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
        StoreDetailActivity this$0 = this.activity;
        JSONObject response2 = this.response;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(response2, "$response");
        Store parse = Store.StoreParser.parse(this$0.getRealm(), response2, true);
        Intrinsics.checkNotNullParameter(parse, "<set-?>");
        this$0.store = parse;
        this.activity.getRealm().r(this.activity.getStore());
    }
}
