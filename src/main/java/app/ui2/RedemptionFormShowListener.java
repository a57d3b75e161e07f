/*
 * Restyles the held alert dialog once it appears by tinting its negative button with the light
 * grey colour resource from the activity.
 */
package app.ui2;

import android.content.DialogInterface;

import android.widget.Button;
import androidx.appcompat.app.AlertDialog;

import ralrarix.id.android.R;
import ralrarix.id.android.activities.RedemptionFormActivity;

import java.util.Objects;

public final class RedemptionFormShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final RedemptionFormActivity activity;

    public RedemptionFormShowListener(AlertDialog dialog, RedemptionFormActivity redemptionFormActivity) {
        this.dialog = dialog;
        this.activity = redemptionFormActivity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        RedemptionFormActivity activity = this.activity;
        // getButton returns null until the dialog has been shown or when no negative button was
        // set, which is why this runs in onShow; requireNonNull turns the second case into a
        // NullPointerException.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Objects.requireNonNull(negativeButton);
        // Context.getColor(int) needs API level 23 or later.
        negativeButton.setTextColor(activity.getColor(R.color.lightGrey));
    }
}
