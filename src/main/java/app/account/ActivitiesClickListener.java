/*
 * Launches ActivitiesIndexActivity from the account fragment when its view is clicked. It uses the
 * fragment's context and passes no extras, so the new screen gets no data from this click.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import ralrarix.id.android.activities.ActivitiesIndexActivity;

public final class ActivitiesClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public ActivitiesClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Fragment owner = this.owner;
        Intent intent = new Intent(owner.getContext(), ActivitiesIndexActivity.class);
        owner.startActivity(intent);
    }
}
