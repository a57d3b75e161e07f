/*
 * Click handler that opens the held activity's store location in the Google Maps app.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ralrarix.id.android.activities.StoreDetailActivity;

public final class StoreMapClickListener implements View.OnClickListener {
    public final StoreDetailActivity activity;

    public StoreMapClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        StoreDetailActivity activity = this.activity;
        // The URI is built as latitude then longitude, e.g. 12.5 and 45.25 give "geo:12.5,45.25".
        Uri gmmIntentUri = Uri.parse("geo:" + this.activity.getStore().getLatitude() + "," + this.activity.getStore().getLongitude());
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // Because the intent is tied to one package, nothing happens, with no error or fallback,
        // when no activity in that app can handle it.
        if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(mapIntent);
        }
    }
}
