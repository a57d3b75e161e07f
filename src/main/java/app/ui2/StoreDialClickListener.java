/*
 * Click handler that opens the phone dialler with the held activity's store phone number filled
 * in.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ralrarix.id.android.activities.StoreDetailActivity;

public final class StoreDialClickListener implements View.OnClickListener {
    public final StoreDetailActivity activity;

    public StoreDialClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        StoreDetailActivity activity = this.activity;
        // ACTION_DIAL only fills in the number and places no call; a null phone turns into the URI
        // "tel:null" through string concatenation.
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.getStore().getPhone())));
    }
}
