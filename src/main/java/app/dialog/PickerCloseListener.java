package app.dialog;

import android.view.View;

/**
 * Calls only dismiss() on the failed redemption dialog. No other action follows this tap.
 */
public final class PickerCloseListener implements View.OnClickListener {
    public final FailedRedemptionDialog failedRedemptionDialog;

    public PickerCloseListener(FailedRedemptionDialog failedRedemptionDialog) {
        this.failedRedemptionDialog = failedRedemptionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.failedRedemptionDialog.dismiss();
    }
}
