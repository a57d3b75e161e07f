/*
 * Handles the JSON-array reply to a banner request made for HomeFragment. Both outcomes first
 * close the loading dialog and stop the pull-to-refresh spinner. On success, it stores the fetch
 * time, saves the array into Realm and then has the fragment reload its banners.
 */
package app.account

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.LoadingDialog
import app.auth.prompts.ApiHelper
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import io.realm.Realm
import java.util.Date
import org.json.JSONArray

class BannerLoadListener(private val loader: LoadingDialog, private val fragment: HomeFragment): JSONArrayRequestListener {

    override fun onError(error: ANError?) {

        // The dialog is closed before the isAdded check, so it closes even when the fragment has
        // already left the screen.
        loader.dismissIfShowing()
        if(!fragment.isAdded) return
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        ApiHelper.showError(fragment.requireContext(), error!!)

    }

    override fun onResponse(response: JSONArray) {

        loader.dismissIfShowing()

        if(!fragment.isAdded) return
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

        val context = fragment.requireContext()

        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Records the fetch time in milliseconds since the epoch under the key "banners".
        editor.putLong("banners", Date().time)
        // commit() writes synchronously, so the time is on disk before the Realm save begins.
        editor.commit()

        val realm = Realm.getDefaultInstance()
        // The transaction finishes before loadBanners runs, so the reload sees the newly saved
        // data.
        realm.executeTransaction((SaveNotificationsTransaction(realm, response)))
        realm.close()

        fragment.loadBanners()

    }



}
