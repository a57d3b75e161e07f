/*
 * Hidden switch between server environments. Each click adds one to owner.pendingRequests. When
 * the count reaches owner.maxRetries, a confirmation dialog is shown and the count is reset. The
 * dialog text and its OK action both depend on AppConstants.environment.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.auth.prompts.AppConstants;

public final class EnvironmentToggleListener implements View.OnClickListener {
    public final AccountFragment owner;

    public EnvironmentToggleListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        int pendingRequests = owner.pendingRequests+1;
        owner.pendingRequests = pendingRequests;
        // Equality rather than >=, so only the exact click shows the dialog; with maxRetries 5,
        // the fifth click shows it and the count restarts at 0.
        if (pendingRequests == owner.maxRetries) {
            AlertDialog.Builder b = new AlertDialog.Builder(owner.getContext());
            if (AppConstants.environment==2)
            b.setMessage("Change this app to use staging environment? This will also log you out.");
            else
            b.setMessage("Change this app to use production environment? This will also log you out.");

            // ForcedLogoutDialogListener is the default. When environment is 2 it is replaced by
            // LogoutDialogListener, which matches the staging message.
            DialogInterface.OnClickListener listener = new ForcedLogoutDialogListener(owner);
            if (AppConstants.environment==2)
            listener = new LogoutDialogListener(owner);
            b.setPositiveButton("OK", listener);

            AlertDialog dialog = b.create();
            dialog.show();

            owner.pendingRequests = 0;
        }
    }
}
