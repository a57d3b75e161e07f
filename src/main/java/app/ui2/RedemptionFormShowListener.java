package app.ui2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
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
        Intrinsics.d(dialog2, "$dialog");
        Intrinsics.d(this$0, "this$0");
        AlertController alertController = dialog2.o;
        Objects.requireNonNull(alertController);
        alertController.s.setTextColor(this$0.getColor(R.color.lightGrey));
    }
}
