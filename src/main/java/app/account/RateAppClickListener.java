/*
 * Sends the user to the app store page of this app, built from the installed package name.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RateAppClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public RateAppClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;

        Context context = owner.getContext();
        String appId = context.getPackageName();
        Uri rateUri = Uri.parse(
                "market://details?id=" + appId);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, rateUri);
        owner.startActivity(rateIntent);
    }
}
