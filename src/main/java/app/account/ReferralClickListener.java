/*
 * Opens the referral screen from the account fragment with a plain intent.
 */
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
     * Uses requireContext() for the context, where the other account links use getContext().
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        // requireContext() throws IllegalStateException when the fragment is not attached, instead
        // of handing null to the Intent.
        Intent intent = new Intent(owner.requireContext(), ReferralActivity.class);
        owner.startActivity(intent);
    }
}
