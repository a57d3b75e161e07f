package app.account

import android.content.Context
import android.content.Intent
import app.auth.prompts.ApiHelper
import app.auth.prompts.RealmSyncListener
import ralrarix.id.android.auth.LoginActivity
import com.androidnetworking.error.ANError
import f.c.e.c_2
import app.banner.y
import org.json.JSONObject

/**
 * A successful response clears preferences, runs RealmSyncListener and returns to login.
 */
class SessionExpiredCallback(private val host : AccountFragment) : c_2 {
    override fun b(response: JSONObject) {
        // When F() is false, nothing is cleared and no navigation happens.
        if (!host.F()) {
            return
        }

        val context = host.q()!!
        val prefs = context.getSharedPreferences(
            "preferences",
            Context.MODE_PRIVATE
        )
        val editor = prefs?.edit()
        editor?.clear()?.commit()

        val db = y.D()

        db.A(RealmSyncListener(db))

        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing activities before login opens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)

        val loginActivity = Intent(
            host.q()!!,
            LoginActivity::class.java
        )
        host.l0(loginActivity)
    }

    /**
     * On error, only a message is shown and the session data is kept.
     */
    override fun a(anError: ANError) {
        ApiHelper.showError(host.q()!!, anError)
    }
}
