/*
 * Handles a dialog button click by setting AppConstants.environment to 2, wiping the "preferences"
 * store, running a RealmSyncListener transaction on the default Realm, then opening LoginActivity
 * in a fresh task and finishing the host's activity.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.auth.prompts.AppConstants
import app.auth.prompts.RealmSyncListener
import ralrarix.id.android.auth.LoginActivity
import io.realm.Realm

class ForcedLogoutDialogListener(private val host: AccountFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, count: Int) {
        AppConstants.environment = 2

        val context = host.requireContext()

        val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // commit() writes synchronously, so the preferences are already empty when LoginActivity
        // starts.
        editor.clear().commit()

        val db = Realm.getDefaultInstance()

        db.executeTransaction(RealmSyncListener(db))
        db.close()

        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Back cannot return
        // to the account screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)

        (host.context as Activity).finish()
    }
}
