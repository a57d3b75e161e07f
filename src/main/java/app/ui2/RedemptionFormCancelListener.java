/*
 * Dialog click handler that closes the held redemption form activity, whatever button or item
 * index it receives.
 */
package app.ui2;

import android.content.DialogInterface;

import ralrarix.id.android.activities.RedemptionFormActivity;

public final class RedemptionFormCancelListener implements DialogInterface.OnClickListener {
    public final RedemptionFormActivity activity;

    public RedemptionFormCancelListener(RedemptionFormActivity redemptionFormActivity) {
        this.activity = redemptionFormActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RedemptionFormActivity activity = this.activity;
        // Only the activity is finished here; the dialog is not dismissed explicitly.
        activity.finish();
    }
}
