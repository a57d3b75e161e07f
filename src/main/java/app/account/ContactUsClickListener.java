package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.ContactUsActivity;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(owner, "this$0");

        Intent intent = new Intent(owner.getContext(),
                ContactUsActivity.class);
        owner.startActivity(intent);
    }
}
