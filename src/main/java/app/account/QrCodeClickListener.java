package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.QRCodeActivity;

public final class QrCodeClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public QrCodeClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    /**
     * Opens QRCodeActivity from the fragment's context, with no extras and no request code.
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");

        Intent intent = new Intent(owner.q(), QRCodeActivity.class);
        owner.l0(intent);
    }
}
