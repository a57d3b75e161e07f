/*
 * Opens the profile editor from the account fragment and expects a result back, unlike the plain
 * account links.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.EditProfileActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public EditProfileClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        Intent intent = new Intent(owner.getContext(), EditProfileActivity.class);
        // The fragment's onActivityResult gets request code 1 back for this screen.
        owner.startActivityForResult(intent, 1);
    }
}
