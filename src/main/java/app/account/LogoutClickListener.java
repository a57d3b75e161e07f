package app.account;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

public final class LogoutClickListener implements View.OnClickListener {
    public final AccountFragment owner;

    public LogoutClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    /**
     * Asks for confirmation first. The logout request itself is sent only by
     * LogoutConfirmListener, attached to the yes button.
     */
    @Override
    public final void onClick(View v) {
        AccountFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");
        c.b.c.g_2.a b = new c.b.c.g_2.a(owner.q());
            b.a.f = "Are you sure want to logout?";

        DialogInterface.OnClickListener listener = new LogoutConfirmListener(owner);
        AlertController.b_2 params = b.a;
        params.g = params.a.getText(android.R.string.yes);
        params.h = listener;
        params.i = params.a.getText(android.R.string.no);
        b.a.j = null;

        c.b.c.g_2 dialog = b.a();
        dialog.show();
    }
}
