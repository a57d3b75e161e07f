/*
 * Shows the stored rewards as a list sorted on validUntil in descending order, and refetches them
 * from the server when needed. onCreate builds a Realm result set, decides from a saved timestamp
 * whether to fetch, and wires the swipe-to-refresh and list. loadActivities sends a GET for
 * "activities". On success it stores the fetch time under prefsKey, writes the response through
 * ActivitiesSaveTransaction and tells the adapter to redraw; on error it shows the error. The
 * Realm opened in onCreate stays open for the activity's life, and onDestroy closes it.
 */
package ralrarix.id.android.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.ActivityAdapter
import app.ui2.ActivitiesRefreshListener
import app.ui2.ActivitiesSaveTransaction
import app.dialog.LoadingDialog
import app.model.Reward
import app.auth.prompts.ApiHelper
import app.auth.prompts.AppConstants
import androidx.appcompat.app.AppCompatActivity
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.internal.SchemaConnector
import io.realm.Sort
import io.realm.Realm
import io.realm.internal.OsResults
import io.realm.internal.TableQuery
import io.realm.internal.core.DescriptorOrdering
import io.realm.internal.core.QueryDescriptor
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class ActivitiesIndexActivity : AppCompatActivity() {
    companion object {
        /**
         * Compared against the result count to detect that nothing is stored locally yet.
         */
        @JvmField val ZERO = 0
    }

    /**
     * The adapter is given this same object, so rows written by a later transaction are read from
     * it after notifyDataSetChanged.
     */
    lateinit var activities: RealmResults<Reward>
    lateinit var loadingDialog: LoadingDialog
    /**
     * SharedPreferences key holding the time of the last successful fetch, in milliseconds since
     * the epoch.
     */
    val prefsKey = "activities"

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_activities)

        // Query all stored activities sorted by creation date, newest first
        val realm = Realm.getDefaultInstance()
        realm.b()
        val ordering = DescriptorOrdering()
        // If Reward were not a RealmModel subtype, query would be null and the !! below would throw.
        val query: TableQuery? = if (!RealmModel::class.java.isAssignableFrom(Reward::class.java)) {
            null
        } else {
            realm.v.g(Reward::class.java).c.C()
        }
        val sortOrder = Sort.DESCENDING
        realm.b()
        val fieldNames = arrayOf("validUntil")
        val sortOrders = arrayOf(sortOrder)
        realm.b()
        // Sorts on the single field validUntil in descending order; the field-name and sort-order
        // arrays pair up by index.
        ordering.b(QueryDescriptor.getInstanceForSort(SchemaConnector(realm.j()), query!!.m, fieldNames, sortOrders))
        realm.b()
        val sharedRealm = realm.q
        OsResults.u
        query.n()
        // Builds the native result set from the query and the sort ordering, then wraps it so
        // Reward objects can be read from it.
        val nativeResults = OsResults.nativeCreateResults(sharedRealm.nativePtr, query.n, ordering.m)
        val results = OsResults(sharedRealm, query.m, nativeResults)
        val sortedActivities = RealmResults(realm, results, Reward::class.java)
        sortedActivities.m.b()
        sortedActivities.p.f()
        activities = sortedActivities
        loadingDialog = LoadingDialog(this)

        val prefsKey = this.prefsKey
        val isEmpty = activities.size == ZERO
        // Stored data counts as stale once more than one minute has passed since the last fetch.
        // For example, a fetch at 10:00:00 gives an expiry of 10:01:00, so a visit at 10:01:01
        // refetches. With no stored time, the default 0 puts the expiry one minute after the
        // epoch, so a first visit always counts as expired.
        val isExpired = {
            val expiredAt = Calendar.getInstance()
            val prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val editor = prefs!!.edit()

            expiredAt.timeInMillis = prefs.getLong(prefsKey, 0)
            expiredAt.add(Calendar.MINUTE, 1)
            Date().after(expiredAt.time)
        }()
        // Fetch when nothing is stored or the stored data is stale; otherwise the stored rows are
        // shown as they are.
        if (isEmpty || isExpired) {
            loadActivities()
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(ActivitiesRefreshListener(this))

        findViewById<RecyclerView>(R.id.recyclerView)
                .adapter = ActivityAdapter(this, activities)
        findViewById<RecyclerView>(R.id.recyclerView)
                .isFocusable = false
        findViewById<RecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Realm instance opened in onCreate is reached through the results and closed here,
        // once the list no longer reads from it.
        activities.realm.close()
    }

    fun loadActivities() {
        // The blocking dialog appears only when there are no rows to show; otherwise the existing
        // rows stay visible during the fetch.
        if (activities.isEmpty()) {
            loadingDialog.show()
        }
        val params = JSONObject().apply {
            this.put("merchant", AppConstants.environment)
        }
        val request = ApiHelper.buildGetRequest(this, "activities", params, true).apply {
            getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(anError: ANError) {
                    ApiHelper.showError(this@ActivitiesIndexActivity, anError)
                    // Both callbacks stop the swipe indicator and dismiss the dialog, so either
                    // outcome leaves no progress indicator running.
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                    loadingDialog.dismissIfShowing()
                }

                override fun onResponse(response: JSONObject) {
                    loadingDialog.dismissIfShowing()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false

                    val prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE)
                    val editor = prefs!!.edit()
                    // Recording the fetch time restarts the one-minute window that onCreate
                    // checks.
                    editor.putLong(prefsKey, Date().time)

                    // commit writes synchronously, so the timestamp is stored before the
                    // transaction below runs.
                    editor.commit()

                    // A separate Realm instance is opened and closed just for this write; the
                    // results held in activities belong to the instance opened in onCreate.
                    val realm = Realm.getDefaultInstance()
                    realm
                        .executeTransaction(ActivitiesSaveTransaction(realm, response))
                    realm.close()

                    findViewById<RecyclerView>(R.id.recyclerView)
                            .adapter!!
                            .notifyDataSetChanged()

                }
            })
        }
    }
}
