package app.account;

import android.content.DialogInterface;

import app.auth.prompts.ApiHelper;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final AccountFragment owner;

    public LogoutConfirmListener(AccountFragment owner) {
        this.owner = owner;
    }

    /**
     * Runs from the logout dialog. It posts to "auth/logout" with a null payload, marks the
     * request JSON_OBJECT, and lets SessionExpiredCallback handle the reply.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountFragment owner = this.owner;

        i.h.b.e_2.d(owner, "this$0");

        ApiHelper.Companion companion = ApiHelper.companion;
        f.c.b.a request = companion.buildPostRequest(owner.q(),"auth/logout",
                null, Boolean.FALSE);

        SessionExpiredCallback callback = new SessionExpiredCallback(owner);

        request.e_4 = f.c.b.f_2.JSON_OBJECT;
        request.q = callback;
        f.c.f.b_2.b().a(request);
    }
}
