package app.account;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import app.auth.prompts.AppConstants;

/**
 * Hidden toggle: every click adds one to owner.pendingRequests, and only the click that reaches
 * owner.maxRetries opens the environment switch dialog.
 */
public final class EnvironmentToggleListener implements View.OnClickListener {
    public final AccountFragment owner;

    public EnvironmentToggleListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");
        int pendingRequests = owner.pendingRequests+1;
        owner.pendingRequests = pendingRequests;
        // The test is equality, and the counter goes back to 0 once the dialog is shown, so each
        // dialog needs another full run of maxRetries clicks.
        if (pendingRequests == owner.maxRetries) {
            c.b.c.g_2.a b = new c.b.c.g_2.a(owner.q());
            if (AppConstants.environment==2)
            b.a.f = "Change this app to use staging environment? This will also log you out.";
            else
            b.a.f = "Change this app to use production environment? This will also log you out.";


            DialogInterface.OnClickListener listener = new ForcedLogoutDialogListener(owner);
            // When environment is 2 the OK button uses LogoutDialogListener. Any other value uses
            // ForcedLogoutDialogListener.
            if (AppConstants.environment==2)
            listener = new LogoutDialogListener(owner);
            AlertController.b_2 params = b.a;
            params.g = "OK";
            params.h = listener;






            c.b.c.g_2 dialog = b.a();
            dialog.show();

            owner.pendingRequests = 0;
        }
    }
}
