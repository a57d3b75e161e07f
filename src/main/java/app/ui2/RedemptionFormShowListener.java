package app.ui2;

import android.content.DialogInterface;

import android.widget.Button;
import androidx.appcompat.app.AlertDialog;

import ralrarix.id.android.R;
import ralrarix.id.android.activities.RedemptionFormActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RedemptionFormShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final RedemptionFormActivity activity;

    public RedemptionFormShowListener(AlertDialog dialog2, RedemptionFormActivity redemptionFormActivity) {
        this.dialog = dialog2;
        this.activity = redemptionFormActivity;
    }

    /**
     * Recolors one of the dialog's text views with lightGrey. It runs in onShow because
     * AlertDialog builds its views only when shown.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog2 = this.dialog;
        RedemptionFormActivity this$0 = this.activity;
        int i = RedemptionFormActivity.ZERO_REQUEST;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Button negativeButton = dialog2.getButton(DialogInterface.BUTTON_NEGATIVE);
        Objects.requireNonNull(negativeButton);
        negativeButton.setTextColor(this$0.getColor(R.color.lightGrey));
    }
}
