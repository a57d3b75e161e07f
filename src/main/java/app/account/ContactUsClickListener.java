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
     * Launches ContactUsActivity with q() as the context. The intent carries no extras.
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");

        Intent intent = new Intent(owner.q(),
                ContactUsActivity.class);
        owner.l0(intent);
    }
}
