/*
 * Receives the news request result for a NewsFragment. Both paths first close the dialog and stop
 * the swipe spinner. On success it records the fetch time, saves the array into Realm in one
 * transaction and rebuilds the fragment's list. On error it shows the failure through ApiHelper.
 */
package app.account

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import org.json.JSONArray
import java.util.Date

class NewsResponseHandler(
    val progressDialog: LoadingDialog,
    val activity: NewsFragment
) : com.androidnetworking.interfaces.JSONArrayRequestListener {

    override fun onError(error: ANError?) {
        progressDialog.close()
        // The dialog is closed before this check, so it is closed even after the fragment has
        // gone. The view lookups below need an attached fragment.
        if (!activity.isAdded) return
        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        ApiHelper.showError(activity.requireContext(), error!!)
    }

    override fun onResponse(response: JSONArray) {
        progressDialog.close()

        if (!activity.isAdded) return

        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val prefs = activity.requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Written only on success, so a failed request keeps the older time and does not delay the
        // next refetch. commit writes synchronously.
        editor.putLong(activity.prefsKey, Date().time)
        editor.commit()

        val realm: io.realm.Realm = io.realm.Realm.getDefaultInstance()
        realm.executeTransaction(SavePromotionsTransaction(response))
        realm.close()

        // Rebinding happens after the Realm instance is closed; the fragment's own results stay
        // open through their own Realm.
        activity.setupRecyclerView()
    }
}
