/*
 * Receives the rewards request result for a RewardsFragment. On success it records the fetch time,
 * saves the object into Realm, and then regroups the fragment's live rewardList into the existing
 * RewardGroupAdapter, one group per stampsToRedeem value. On error it shows the failure and stops
 * the spinner. Both paths close the dialog first and return early once the fragment is no longer
 * attached.
 */
package app.account

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.RewardGroupAdapter
import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import app.model.Promotion
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import org.json.JSONObject
import java.util.Date

class RewardsResponseHandler(
    val progressDialog: LoadingDialog,
    val activity: RewardsFragment
) : com.androidnetworking.interfaces.JSONObjectRequestListener {

    override fun onError(error: ANError?) {
        progressDialog.close()
        if (!activity.isAdded) return
        // Here the error is shown before the spinner is stopped, which is the reverse of the news
        // handler's order.
        ApiHelper.showError(activity.requireContext(), error!!)
        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun onResponse(response: JSONObject) {
        progressDialog.close()

        if (!activity.isAdded) return

        (activity.view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        val prefs = activity.requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putLong(activity.prefsKey, Date().time)
        editor.commit()

        val realm: io.realm.Realm = io.realm.Realm.getDefaultInstance()
        // The groups below are built from activity.rewardList, the fragment's live results over
        // the default Realm, and not from the response object itself.
        realm.executeTransaction(RewardsSaveTransaction(realm, response))
        realm.close()

        val groupsRv = activity.view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        val groupsAdapter = groupsRv.adapter as RewardGroupAdapter
        val rewardList = activity.rewardList
        // Clears the existing groups so that a refetch replaces them rather than appending to
        // them.
        groupsAdapter.groups.clear()
        // LinkedHashMap keeps first-seen order, and rewardList comes back sorted by ascending
        // stampsToRedeem. Example: stamps 5, 5, 10, 20 give the groups 5 (two rewards), 10 and 20,
        // in that order.
        val groupedPromotions: MutableMap<Int, MutableList<Promotion>> = LinkedHashMap()
        for (promotion in rewardList) {
            val weight = promotion.stampsToRedeem
            var weightList: MutableList<Promotion>? = groupedPromotions[weight]
            if (weightList == null) {
                weightList = mutableListOf()
                groupedPromotions[weight] = weightList
            }
            weightList.add(promotion)
        }
        for ((key, value) in groupedPromotions) {
            val weight: Int = key
            val subList = value
            groupsAdapter.groups.add(RewardGroupAdapter.RewardGroup(weight, subList))
        }
        // The whole group list was replaced, so the adapter rebinds everything instead of updating
        // single items.
        groupsAdapter.notifyDataSetChanged()
    }
}
