package app.ui2;

import android.content.DialogInterface;

import ralrarix.id.android.activities.RedemptionFormActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RedemptionFormCancelListener implements DialogInterface.OnClickListener {
    public final RedemptionFormActivity activity;

    public RedemptionFormCancelListener(RedemptionFormActivity redemptionFormActivity) {
        this.activity = redemptionFormActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RedemptionFormActivity this$0 = this.activity;
        int i2 = RedemptionFormActivity.ZERO_REQUEST;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }
}
