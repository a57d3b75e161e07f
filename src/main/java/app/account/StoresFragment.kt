/*
 * Lists stores grouped by area from the local Realm database, and also finds nearby stores from
 * the device location. Server data is saved into Realm by StoresSaveTransaction. refreshStoreList
 * then rebuilds the adapter rows from storesByArea plus the search text. A fetch happens when the
 * screen opens, at most once an hour, or when the user pulls to refresh. The Realm behind
 * storesByArea is opened in onActivityCreated and closed in onDestroyView, so the list can only be
 * rebuilt between those two calls.
 */
package app.account

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.StoreAdapter
import app.dialog.LoadingDialog
import app.model.Store
import app.auth.prompts.ApiHelper
import app.auth.prompts.AppConstants
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.Places
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_stores.*
import org.json.JSONObject

/**
 * Request code that onActivityResult matches; a RESULT_OK reply under it rebuilds this fragment's
 * view.
 */
const val REQUEST_CHECK_SETTINGS = 88
const val LOCATION_REQUEST_CODE = 50

class StoresFragment : Fragment() {

  /**
   * Live results from the Realm opened in onActivityCreated; they drive the area headers and the
   * loading-dialog check in fetchStores.
   */
  private lateinit var storesByArea: RealmResults<Store>
  lateinit var fragmentContext: Context
  lateinit var loadingDialog: LoadingDialog
  private lateinit var realm: Realm


  private lateinit var locationProviderClient: FusedLocationProviderClient


  private lateinit var manager: LocationManager

  /**
   * SharedPreferences key holding the last fetch time in milliseconds; a missing entry reads as 0.
   */
  @JvmField val storesKey = "stores"
  /**
   * Once true, requestLocation returns without prompting while permission is still missing;
   * nothing here sets it back to false.
   */
  private var locationRefused = false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    this.fragmentContext = context
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_stores, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    recyclerViewNearbyStore.layoutManager = LinearLayoutManager(fragmentContext)
    recyclerViewNearbyStore.isNestedScrollingEnabled = false

    Places.getGeoDataClient(fragmentContext)
    Places.getPlaceDetectionClient(fragmentContext)

    locationProviderClient =
      com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(
        fragmentContext
      )

    manager =
      fragmentContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    loadingDialog = LoadingDialog(fragmentContext)

    realm = Realm.getDefaultInstance()
    storesByArea =
      // emit one store per area
      realm.where(Store::class.java).distinct("area").findAll().sort("area")

    val cal: Calendar = Calendar.getInstance()
    val sharedPref =
      fragmentContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    val editor = sharedPref.edit()
    // update every 60 mins
    val timeStamp = sharedPref.getLong(storesKey, 0)
    // Example: a fetch stamped 10:00 gives a due time of 11:00, so opening at 10:30 reuses Realm
    // data and opening at 11:05 fetches; with no stamp the due time is one hour after the epoch,
    // so the first visit fetches.
    cal.timeInMillis = timeStamp
    cal.add(Calendar.MINUTE, 60)
    val now = Date()

    if (now.after(cal.time)) {
      fetchStores()
    }

    swipe_refresh_layout.setOnRefreshListener {
      fetchStores()
    }

    searchEditText.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {}

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        refreshStoreList()
      }
    })


    closeIcon.setOnClickListener {
      // Clearing the text fires onTextChanged, which refreshes the list back to all active stores.
      searchEditText.text.clear()
      searchIcon.visibility = View.VISIBLE
      closeIcon.visibility = View.GONE
    }

    activateLocationServicesButton.setOnClickListener {


      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        LocationServices.getFusedLocationProviderClient(fragmentContext)

        requestLocation()
      }

    }

    // Location is requested here only when both the GPS and network providers are on.
    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
      && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    ) {

      requestLocation()
      activateLocationServicesLayout.visibility = View.GONE
    } else {
      activateLocationServicesLayout.visibility = View.VISIBLE
      noNearbyStoreTextView.visibility = View.GONE
    }


    // Builds from what Realm already holds, so cached stores show while a fetch is still running.
    refreshStoreList()




  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // If request is cancelled, the result arrays are empty.
    if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      requestLocation()
    } else {
      // Asked once per visit: the resume after a refusal does not ask again.
      locationRefused = true
    }
  }


  override fun onResume() {
    super.onResume()
    refreshStoreList()
    requestLocation()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, storesByArea is unusable until onActivityCreated opens a new Realm.
    realm.close()
  }

  fun requestLocation() {
    // Prompts only when neither permission is granted; holding either one goes straight to the
    // last known location.
    if (ActivityCompat.checkSelfPermission(
        fragmentContext,
        Manifest.permission.ACCESS_FINE_LOCATION
      )
      != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
        fragmentContext,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
      != PackageManager.PERMISSION_GRANTED
    ) {
      if (locationRefused) return

      requestPermissions(
        arrayOf(
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ) , LOCATION_REQUEST_CODE
      )
      return
    }


    // Once the last known location has been read, the stores within 10 km are listed.
    locationProviderClient.lastLocation.addOnSuccessListener(NearbyStoreLocationListener(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      REQUEST_CHECK_SETTINGS -> when (resultCode) {
        Activity.RESULT_OK -> {
          // Detaching and reattaching rebuilds the view, so the provider check and setup run again
          // after the user accepts the settings change.
          fragmentManager!!.beginTransaction().detach(this).attach(this).commit()
        }
      }
    }
  }

  fun refreshStoreList() {

    val key = searchEditText.text.toString()
    if (key.isEmpty()) {
      searchIcon.visibility = View.VISIBLE
      closeIcon.visibility = View.GONE
    } else {
      searchIcon.visibility = View.GONE
      closeIcon.visibility = View.VISIBLE

    }

    // one header row per area, followed by the area's active stores
    StoreAdapter.items = ArrayList()
    // Areas come from all stores, active or not; an area whose active stores all miss the filter
    // gets no header because of the size check.
    for (areaStore in storesByArea) {
      val query = realm.where(Store::class.java)
        .equalTo("isActive", true)
        .equalTo("area", areaStore.area)
      // the search text only filters from three characters on
      if (key.length > 2) {
        query.beginGroup()
          .contains("name", key, Case.INSENSITIVE)
          .or()
          .contains("area", key, Case.INSENSITIVE)
          .endGroup()
      }
      val stores = query.sort("name", Sort.ASCENDING).findAll()
      if (stores.size != 0) {
        // Type 1 is an area header with no store id; type 2 is a store row.
        StoreAdapter.items.add(StoreAdapter.StoreItem(areaStore.area, null, 1, false))
        var position = 0
        for (store in stores) {
          position++
          val isLast = position >= stores.size
          StoreAdapter.items.add(StoreAdapter.StoreItem(store.name, store.id, 2, isLast))
        }
      }
    }
    // A new adapter is built on every call instead of updating the old one.
    recyclerViewAllStore.adapter =
        StoreAdapter(fragmentContext, StoreAdapter.items)
    recyclerViewAllStore.isNestedScrollingEnabled = false
    recyclerViewAllStore.layoutManager = LinearLayoutManager(fragmentContext)

  }

  fun fetchStores() {
    // only show loading dialog if there's no existing store items available locally
    if (storesByArea.size == 0) loadingDialog.show()

    val parameter = JSONObject()
    parameter.put("merchant_id", AppConstants.environment)

    ApiHelper.createRequest(
      fragmentContext,
      "stores/", parameter, true
    ).getAsJSONObject(object : JSONObjectRequestListener {
      override fun onResponse(response: JSONObject) {
        // The request can finish after the user has left; without this check the view and dialog
        // calls below would touch a detached fragment.
        if (!isAdded) {
          return
        }
        loadingDialog.dismissLoading()

        // The write uses its own Realm, opened and closed around the transaction; storesByArea
        // updates live, so the refreshStoreList below sees the saved stores.
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction(StoresSaveTransaction(realm, response, this@StoresFragment))
        realm.close()

        swipe_refresh_layout.isRefreshing = false
        refreshStoreList()
        requestLocation()

      }

      override fun onError(e: ANError) {
        if (!isAdded) {
          return
        }
        ApiHelper.handleError(fragmentContext, e)
        loadingDialog.dismissLoading()
        // Stopped here as in onResponse, so a failed refresh does not leave the spinner running.
        swipe_refresh_layout.isRefreshing = false
      }
    })
  }

}
