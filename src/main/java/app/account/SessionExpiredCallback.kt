/*
 * Handles a network response by logging the user out. If the fragment is attached, it empties the
 * "preferences" store, runs a RealmSyncListener transaction on the default Realm and starts
 * LoginActivity in a new task that replaces the current one. The response body is never read, and
 * errors are shown through ApiHelper.showError.
 */
package app.account

import android.content.Context
import android.content.Intent
import app.auth.prompts.ApiHelper
import app.auth.prompts.RealmSyncListener
import ralrarix.id.android.auth.LoginActivity
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import io.realm.Realm
import org.json.JSONObject

class SessionExpiredCallback(private val host : AccountFragment) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {
        // When isAdded is false, nothing is cleared and no navigation happens.
        if (!host.isAdded) {
            return
        }

        val context = host.requireContext()
        val prefs = context.getSharedPreferences(
            "preferences",
            Context.MODE_PRIVATE
        )
        val editor = prefs?.edit()
        // commit() finishes before LoginActivity starts, so the login screen never sees the old
        // preferences.
        editor?.clear()?.commit()

        val db = Realm.getDefaultInstance()

        db.executeTransaction(RealmSyncListener(db))
        db.close()

        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun onError(anError: ANError) {
        // There is no isAdded guard here, unlike in onResponse; requireContext throws
        // IllegalStateException if the fragment is already detached.
        ApiHelper.showError(host.requireContext(), anError)
    }
}
