/*
 * Asks the user to confirm logout before anything is sent. A click shows a yes/no dialog, and only
 * Yes hands control to LogoutConfirmListener, which makes the logout request.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public LogoutClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
            b.setMessage("Are you sure want to logout?");

        DialogInterface.OnClickListener listener = new LogoutConfirmListener(owner);
        b.setPositiveButton(android.R.string.yes, listener);
        // A null listener makes No simply dismiss the dialog, with no further action.
        b.setNegativeButton(android.R.string.no, null);

        AlertDialog dialog = b.create();
        dialog.show();
    }
}
