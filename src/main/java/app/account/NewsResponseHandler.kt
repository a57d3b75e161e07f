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
) : f.c.e.b_2 {

    override fun a(error: ANError?) {
        (activity.P?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        ApiHelper.showError(activity.q()!!, error!!)
        progressDialog.close()
    }

    override fun b(response: JSONArray) {
        // Closed before the early return, so the dialog is dismissed even when the rest is
        // skipped.
        progressDialog.close()

        if (!activity.F()) return

        (activity.P?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val prefs = activity.q()!!.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Written under the fragment's own prefsKey so its one-minute check sees this fetch. The
        // error path leaves the time unchanged, so the next view creation retries.
        editor.putLong(activity.prefsKey, Date().time)
        editor.commit()

        val realm: g.a.y = g.a.y.D()
        realm.A(SavePromotionsTransaction(response))

        activity.setupRecyclerView()
    }
}
