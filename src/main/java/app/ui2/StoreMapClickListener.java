package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ralrarix.id.android.activities.StoreDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StoreMapClickListener implements View.OnClickListener {
    public final StoreDetailActivity activity;

    public StoreMapClickListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        StoreDetailActivity this$0 = this.activity;
        int i = StoreDetailActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Builds a URI of the form "geo:lat,lng", for example "geo:-6.2,106.8".
        Uri gmmIntentUri = Uri.parse("geo:" + this.activity.getStore().getLatitude() + "," + this.activity.getStore().getLongitude());
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The intent is limited to the Google Maps package. Without that app, the click does
        // nothing instead of throwing ActivityNotFoundException.
        if (mapIntent.resolveActivity(this$0.getPackageManager()) != null) {
            this$0.startActivity(mapIntent);
        }
    }
}
