/*
 * Handles a rewards request result for a HomeFragment. It first closes the dialog and stops the
 * swipe spinner. On error it shows the failure. On success it records the fetch time, saves the
 * object in a Realm transaction and calls the fragment's loadRewards. It writes the same
 * preference key as RewardsFragment.prefsKey, so a successful fetch from either screen restarts
 * the one-minute refetch window for both.
 */
package app.account

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import org.json.JSONObject
import java.util.Date

/**
 * The constructor parameters are copied into read-only properties in the init block.
 */
class RewardsRefreshHandler(progressDialog: LoadingDialog, activity: HomeFragment) : com.androidnetworking.interfaces.JSONObjectRequestListener {
    val progressDialog: LoadingDialog
    val activity: HomeFragment
    override fun onError(error: ANError?) {
        progressDialog.close()
        if (!activity.isAdded) return
        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        ApiHelper.showError(activity.requireContext(), error!!)
    }

    override fun onResponse(response: JSONObject) {
        progressDialog.close()
        if (!activity.isAdded) {
            return
        }
        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val prefs = activity.requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        val now = Date()
        // This literal must stay equal to RewardsFragment.prefsKey for the shared refetch window
        // to hold.
        editor.putLong("rewards", now.time)
        editor.commit()
        val realm: io.realm.Realm = io.realm.Realm.getDefaultInstance()
        realm.executeTransaction(SaveRewardsTransaction(realm, response))
        realm.close()
        // Runs after the transaction has committed, so the reload sees the saved rewards.
        activity.loadRewards()
    }

    init {
        this.progressDialog = progressDialog
        this.activity = activity
    }
}
