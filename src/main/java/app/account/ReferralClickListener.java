package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.ReferralActivity;

public final class ReferralClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public ReferralClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    /**
     * Uses b0() for the context, where the other account links use q().
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");
        Intent intent = new Intent(owner.b0(), ReferralActivity.class);
        owner.l0(intent);
    }
}
