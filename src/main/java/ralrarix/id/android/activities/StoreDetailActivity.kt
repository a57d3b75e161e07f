/*
 * Shows one store looked up by the "id" extra, and refreshes it from the API path "stores/<id>"
 * when its last sync is more than a minute old. Each store's sync time is kept in the
 * "preferences" store under "sync-store:<id>". FetchCallback writes a response through the
 * activity's long-lived realm in a transaction, records the new sync time and redraws, while an
 * error redraws from the stored data. Both callback paths stop the swipe-to-refresh spinner, and
 * the refresh listener is attached last in onCreate.
 */
package ralrarix.id.android.activities

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import com.androidnetworking.error.ANError

import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import app.model.Store
import app.ui2.StoreDetailsTransaction
import app.ui2.StoreDialClickListener
import app.ui2.StoreMapClickListener
import app.ui2.StoreRefreshListener

import com.androidnetworking.interfaces.JSONObjectRequestListener

import io.realm.Realm

import io.realm.RealmQuery

import kotlinx.android.synthetic.main.activity_store_detail.*

import org.json.JSONObject

import java.util.Calendar
import java.util.Date

class StoreDetailActivity : AppCompatActivity() {

    /**
     * Opened in onCreate and closed in onDestroy, so it stays open for FetchCallback's write
     * transaction.
     */
    lateinit var realm: Realm
    lateinit var store: Store

    companion object {
        const val DEFAULT_ID = 0
    }

    fun backIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)

        realm = Realm.getDefaultInstance()

        val storeId = intent.getIntExtra("id", DEFAULT_ID)

        val queryRealm = Realm.getDefaultInstance()
        queryRealm.b()
        val query = RealmQuery(queryRealm, Store::class.java)
        query.equalTo("id", storeId)
        store = query.findFirst()!!
        queryRealm.close()

        // The store is fetched again only when the last sync is over a minute old
        val key = "sync-store:$storeId"
        var c = Calendar.getInstance()

        val sharedPref = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // With no saved time the base is 0, which gives one minute past the epoch, so a first
        // visit always fetches.
        c.timeInMillis = sharedPref.getLong(key, 0)
        c.add(Calendar.MINUTE, 1)
        val currentTime: Date = Date()

        // Example: synced at time t, so the threshold is t plus 60 seconds; 40 seconds after t the
        // stored data is shown, and 70 seconds after t a fetch runs.
        if (currentTime.after(c.time)) {
            fetchStore()
        } else {
            showStore()
        }

        swipe_refresh_layout.setOnRefreshListener(StoreRefreshListener(this))
    }

    fun fetchStore() {
        var loadingDialog = LoadingDialog(this)
        loadingDialog.show()

        val sid = true
        val apiUrl = "stores/${store.id}"
        val request = ApiHelper.createRequest(this, apiUrl, null, sid)
        // FetchCallback dismisses this loading dialog in both the error and the success path.
        request.getAsJSONObject(FetchCallback(loadingDialog, this))
    }

    class FetchCallback(private val loading: LoadingDialog, private val activity: StoreDetailActivity) : JSONObjectRequestListener {

        override fun onError(error: ANError) {
            loading.dismissIfShowing()
            activity.swipe_refresh_layout.setRefreshing(false)
            ApiHelper.handleError(activity, error)
            // On failure the stored copy of the store is still drawn, so the screen is filled even
            // without fresh data.
            activity.showStore()
        }

        override fun onResponse(response: JSONObject) {
            loading.dismissIfShowing()
            activity.swipe_refresh_layout.setRefreshing(false)
            activity.realm.executeTransaction(
                StoreDetailsTransaction(
                    activity,
                    response
                )
            )

            val key = "sync-store:${activity.store.id}"
            val sharedPref = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                val currentTime: Date = Date()
                putLong(key, currentTime.getTime())
                // commit writes synchronously, so the new timestamp is saved before the screen
                // redraws.
                commit()
            }

            activity.showStore()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    fun showStore() {
        storeNameTextView.text = store.name

        if (store.address.isNullOrEmpty()) {
            locationLayout.visibility = View.GONE
        } else {
            storeAddressTextView.text = store.address
        }

        // A latitude or longitude of exactly zero counts as no location and hides the map button.
        if (store.latitude == 0.0 || store.longitude == 0.0) {
            locationButton.visibility = View.GONE
        } else {
            locationButton.setOnClickListener(StoreMapClickListener(this))
        }

        if (store.phone.isNullOrEmpty()) {
            contactUsLayout.visibility = View.GONE
        } else {
            storePhoneTextView.text = store.phone
            phoneButton.setOnClickListener(StoreDialClickListener(this))
        }

        // Without a picture URL the image view keeps whatever the layout sets.
        if (!store.pictureURL.isNullOrEmpty()) {
            storeImage.setImageURI(store.pictureURL)
        }
    }

}
