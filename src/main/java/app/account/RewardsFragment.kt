/*
 * Lists the active Promotion records from the default Realm, grouped by RewardGroupAdapter, and
 * shows the user's stamp total from preferences. onActivityCreated builds the query into
 * rewardList, uses the "rewards" timestamp to decide whether to refetch, and installs the adapter.
 * RewardsResponseHandler later saves the reply and rebuilds the adapter's groups from the same
 * rewardList. onResume reads the stamp count again, so a changed total shows when the screen
 * returns. onDestroyView closes the Realm that holds rewardList.
 */
package app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.RewardGroupAdapter
import app.auth.prompts.ApiHelper
import app.auth.prompts.AppConstants
import app.dialog.LoadingDialog
import app.model.Promotion
import ralrarix.id.android.R
import io.realm.RealmQuery
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RewardsFragment : Fragment() {
    /**
     * Live results shared with RewardsResponseHandler, which reads them after saving to rebuild
     * the groups.
     */
    lateinit var rewardList: io.realm.RealmResults<Promotion>
    /**
     * Key for the time of the last successful fetch in milliseconds, written by
     * RewardsResponseHandler.
     */
    val prefsKey = "rewards"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rewards, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // a non-zero limit caps the results, otherwise they are sorted by stamps
        val limit: Long? = 0L
        // Midnight today. For example, a reward whose endDate is 18:00 today still matches for the
        // whole day.
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val date = cal.time
        val realm: io.realm.Realm = io.realm.Realm.getDefaultInstance()
        realm.b()
        // Each date bound is optional, and a null startDate or endDate counts as open-ended. A
        // reward with neither date matches whenever isActive is true.
        val where = RealmQuery(realm, Promotion::class.java)
        where.equalTo("isActive", true)
            .beginGroup()
            .isNull("startDate")
            .or()
            .lessThanOrEqualTo("startDate", date)
            .endGroup()
            .beginGroup()
            .isNull("endDate")
            .or()
            .greaterThanOrEqualTo("endDate", date)
            .endGroup()
        if (limit == null || limit != 0L) {
            where.limit(limit!!)
            rewardList = where.findAll()
        } else {
            rewardList = where.sort("stampsToRedeem", io.realm.Sort.ASCENDING)
                .findAll()
        }
        // Same refetch rule as the news list: an empty cache, or no successful fetch in the last
        // minute. A missing key reads as 0, which always counts as stale.
        val noRewards: Boolean = rewardList.size == 0
        // refetch when nothing is stored or the last fetch is more than a minute old
        val context = requireContext()
        val lastFetch = Calendar.getInstance()
        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        prefs.edit()
        lastFetch.timeInMillis = prefs.getLong(prefsKey, 0L)
        lastFetch.add(Calendar.MINUTE, 1)
        val shouldRefresh: Boolean = Date().after(lastFetch.time)
        if (shouldRefresh or noRewards) {
            fetchRewards()
        }
        (view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(HomeRefreshListener(this))
        val pointsPrefs = requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        pointsPrefs.edit()
        // Stamps are stored as an Int. The US format with '.' as the grouping separator turns
        // 12345 into "12.345 Pts" and 1234567 into "1.234.567 Pts".
        val pts: Double = pointsPrefs.getInt("stamps", 0).toDouble()
        var formatted: String
        val nf: NumberFormat = NumberFormat.getInstance(Locale.US)
        val formatter: DecimalFormat = nf as DecimalFormat
        val symbols: DecimalFormatSymbols = formatter.getDecimalFormatSymbols()
        symbols.setGroupingSeparator('.')
        formatter.setDecimalFormatSymbols(symbols)
        formatted = formatter.format(pts)
        (view?.findViewById<View>(R.id.totalPointsTextView) as TextView).setText("$formatted Pts")
        val groupsRv = view?.findViewById<View>(R.id.recyclerView) as RecyclerView
        // The list takes no focus and starts no nested scrolling of its own.
        groupsRv.isFocusable = false
        groupsRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        groupsRv.isNestedScrollingEnabled = false
        // The adapter is built once here from rewardList. RewardsResponseHandler later replaces
        // its groups in place instead of creating a new adapter.
        val groupsAdapter = RewardGroupAdapter(requireContext(), rewardList)
        groupsRv.adapter = groupsAdapter
    }

    override fun onResume() {
        // Repeats the stamp formatting from onActivityCreated, so the total is read from preferences again on each
        // call.
        super.onResume()
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).isFocusable = false
        var formatted: String
        // Read again here so that a stamp total changed elsewhere is shown when the fragment
        // resumes.
        val prefs = requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE)
        prefs.edit()
        val pts: Double = prefs.getInt("stamps", 0).toDouble()
        val nf: NumberFormat = NumberFormat.getInstance(Locale.US)
        val formatter: DecimalFormat = nf as DecimalFormat
        val symbols: DecimalFormatSymbols = formatter.getDecimalFormatSymbols()
        symbols.setGroupingSeparator('.')
        formatter.setDecimalFormatSymbols(symbols)
        formatted = formatter.format(pts)
        (view?.findViewById<View>(R.id.totalPointsTextView) as TextView).setText("$formatted Pts")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the Realm behind rewardList. Neither this fragment nor RewardsResponseHandler may
        // read the list after this.
        rewardList.realm.close()
    }

    fun fetchRewards() {
        // The dialog is shown only when nothing is cached; RewardsResponseHandler closes it in
        // either case.
        var showLoading = rewardList.size == 0
        val progressDialog = LoadingDialog(requireContext())
        if (showLoading) {
            progressDialog.show()
        }
        val params = JSONObject()
        // Sent as request parameters. merchant comes from AppConstants.environment, image_size
        // asks for "size_800", and the trailing true is passed through to ApiHelper.
        params.put("merchant", AppConstants.environment)
        params.put("image_size", "size_800")
        val anRequest = ApiHelper.buildGetRequest(requireContext(), "rewards/", params, true)
        val response = RewardsResponseHandler(progressDialog, this)
        anRequest.getAsJSONObject(response)
    }
}
