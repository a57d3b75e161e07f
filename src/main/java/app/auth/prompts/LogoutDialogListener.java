/*
 * Logs the user out from a dialog button: it wipes the "preferences" store, runs RealmSyncListener
 * in a write transaction on the default Realm, closes that Realm, and relaunches LoginActivity.
 */
package app.auth.prompts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import ralrarix.id.android.auth.LoginActivity;

import io.realm.Realm;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final Context context;

    public LogoutDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously, so the cleared preferences are on disk before LoginActivity
        // starts.
        editor.clear().commit();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new RealmSyncListener(realm));
        realm.close();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity, so Back cannot return to
        // signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
