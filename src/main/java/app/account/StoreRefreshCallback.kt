package app.account

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.ApiHelper
import app.auth.prompts.SessionSaver
import app.dialog.LoadingDialog
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import f.c.e.c_2
import org.json.JSONObject

class StoreRefreshCallback(private val dataLoader : LoadingDialog, private val host : AccountFragment) : c_2 {
    override fun b(response: JSONObject) {
        // The dialog is dismissed before the F() check, so it closes even when the host returns
        // early.
        dataLoader.dismissIfShowing()

        if (!host.F()) {
            return
        }

        host.P?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false

        // User data is saved before displayUserData is called.
        SessionSaver.saveUserData(host.q()!!, response)

        host.displayUserData()
    }

    /**
     * Failure stops the refresh spinner, shows the error, then dismisses the dialog; a null
     * anError throws.
     */
    override fun a(anError: ANError?) {
        host.P?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false

        ApiHelper.showError(host.q()!!, anError!!)

        dataLoader.dismissIfShowing()
    }
}
