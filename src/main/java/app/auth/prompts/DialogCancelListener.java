/*
 * Reusable stateless dialog button handler, shared through INSTANCE, that cancels the dialog it
 * belongs to rather than merely dismissing it, so cancel listeners fire.
 */
package app.auth.prompts;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
