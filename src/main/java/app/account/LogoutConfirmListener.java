/*
 * Runs after the user confirms logout. It builds a POST to the auth/logout endpoint and hands the
 * JSON reply to a SessionExpiredCallback bound to the same fragment.
 */
package app.account;

import android.content.DialogInterface;

import app.auth.prompts.ApiHelper;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final AccountFragment owner;

    public LogoutConfirmListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AccountFragment owner = this.owner;

        ApiHelper.Companion companion = ApiHelper.Companion;
        com.androidnetworking.common.ANRequest request = companion.buildPostRequest(owner.getContext(),"auth/logout",
                null, Boolean.FALSE);

        SessionExpiredCallback callback = new SessionExpiredCallback(owner);

        // getAsJSONObject sends the request asynchronously, so onClick returns before the server
        // replies.
        request.getAsJSONObject(callback);
    }
}
