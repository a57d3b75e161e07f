/*
 * Completes a user-data refresh for AccountFragment. On success it stops the swipe-refresh
 * spinner, stores the JSON through SessionSaver.saveUserData and has the host redraw. On failure
 * it stops the spinner, shows the error and then closes the loading dialog. Both paths close the
 * dialog even when the fragment is no longer attached.
 */
package app.account

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.ApiHelper
import app.auth.prompts.SessionSaver
import app.dialog.LoadingDialog
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject

class StoreRefreshCallback(private val dataLoader : LoadingDialog, private val host : AccountFragment) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {
        // The dialog is dismissed before the isAdded check, so it closes even when the host returns
        // early.
        dataLoader.dismissIfShowing()

        if (!host.isAdded) {
            return
        }

        host.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false

        // Saving comes before displayUserData, so the redraw runs only after the response is
        // stored.
        SessionSaver.saveUserData(host.requireContext(), response)

        host.displayUserData()
    }

    override fun onError(anError: ANError?) {
        if (!host.isAdded) {
            dataLoader.dismissIfShowing()
            return
        }
        host.view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false

        // The !! throws NullPointerException if the library passes a null error.
        ApiHelper.showError(host.requireContext(), anError!!)

        // Here the dialog closes after the error is shown, while onResponse closes it first.
        dataLoader.dismissIfShowing()
    }
}
