/*
 * Click handler held by the account fragment that opens the contact screen. The fragment reference
 * is fixed at construction and is read again on each click to build and start the intent.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.ContactUsActivity;

public final class ContactUsClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public ContactUsClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    /**
     * Launches ContactUsActivity with getContext() as the context. The intent carries no extras.
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;

        Intent intent = new Intent(owner.getContext(),
                ContactUsActivity.class);
        owner.startActivity(intent);
    }
}
