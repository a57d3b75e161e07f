/*
 * Dialog button handler that finishes the RegisterActivity it was built with, closing the
 * registration screen whatever button index it is attached to.
 */
package app.auth.ui;

import android.content.DialogInterface;

import ralrarix.id.android.auth.RegisterActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final RegisterActivity registerActivity;

    public FinishActivityClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        registerActivity.finish();
    }
}
