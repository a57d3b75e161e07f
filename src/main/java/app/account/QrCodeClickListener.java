/*
 * Opens the QR code screen from the account fragment with a plain intent that carries no extras.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.QRCodeActivity;

public final class QrCodeClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public QrCodeClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;

        Intent intent = new Intent(owner.getContext(), QRCodeActivity.class);
        owner.startActivity(intent);
    }
}
