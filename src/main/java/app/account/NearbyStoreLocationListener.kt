/*
 * Turns a location result into the stores list. A non-null location makes it query Realm for Store
 * rows, keep those with nonzero coordinates within 10000 metres and order them by distance. The
 * sorted entries go to NearByStoreAdapter, and the fragment's views switch between the recycler
 * list and the "no nearby store" text. A null location asks the fragment to request a location
 * again.
 */
package app.account

import android.location.Location
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NearByStoreAdapter
import app.model.Store
import ralrarix.id.android.R
import com.google.android.gms.tasks.OnSuccessListener
import io.realm.RealmModel
import io.realm.RealmObjectSchema
import io.realm.RealmResults
import io.realm.Realm
import io.realm.RealmFieldType
import io.realm.internal.OsResults
import io.realm.internal.TableQuery
import io.realm.internal.core.DescriptorOrdering
import java.util.TreeMap

class NearbyStoreLocationListener(private val fragment : StoresFragment) : OnSuccessListener<Any?> {
    override fun onSuccess(location: Any?) {
        // The cast is to Location?, so a null result reaches the else branch, while a value of any
        // other type throws ClassCastException.
        location as Location?

        if (location != null){
            val lat = location.latitude
            val lng = location.longitude

            // isAdded is checked before the query and again before touching views.
            if (fragment.isAdded){
                val db = Realm.getDefaultInstance()

                // Query all stores whose "isActive" field is true
                db.b()
                val ordering = DescriptorOrdering()
                var storeSchema : RealmObjectSchema? = null
                var query : TableQuery? = null
                // If Store were not a RealmModel, storeSchema and query would stay null and the !!
                // below would throw NullPointerException.
                if (RealmModel::class.java.isAssignableFrom(Store::class.java)) {
                    storeSchema = db.v.g(Store::class.java)
                    query = storeSchema.c.C()
                }
                db.b()
                val activeField = storeSchema!!.f("isActive", RealmFieldType.BOOLEAN)
                query!!.e(activeField.d(), activeField.e(), true)
                db.b()
                val sharedRealm = db.q
                query.n()
                val resultsPtr = OsResults.nativeCreateResults(sharedRealm.nativePtr, query.n, ordering.m)
                val stores = RealmResults(db, OsResults(sharedRealm, query.m, resultsPtr), Store::class.java)
                stores.m.b()
                stores.p.f()

                // Distance in metres is the key, so two stores at exactly the same float distance
                // collide and the later one replaces the earlier.
                val stores_hashmap = HashMap<Float, Store>()
                val currentLocation = Location("CurrentLocation")

                // The location-services prompt is hidden as soon as a location exists, before any
                // distances are computed; !! throws if the fragment has no view.
                fragment.view?.findViewById<LinearLayout>(R.id.activateLocationServicesLayout)!!.visibility =
                    View.GONE

                currentLocation.latitude = lat
                currentLocation.longitude = lng

                for (store in stores) {
                    // A store with 0.0 for either latitude or longitude is treated as having no
                    // position and skipped.
                    if (store.latitude != 0.0 && store.longitude != 0.0) {
                        val storeLocation = Location("StoreLocation")
                        storeLocation.latitude = store.latitude!!
                        storeLocation.longitude = store.longitude!!

                        val distance = currentLocation.distanceTo(storeLocation)

                        // distanceTo returns metres, so this keeps stores within 10 km: 9999.5 is
                        // kept, 10000.1 is dropped.
                        if (distance <= 10000) {
                            stores_hashmap[distance] = store
                        }
                    }
                }

                // TreeMap orders keys ascending, so distances 3200, 450 and 8100 are iterated as
                // 450, 3200, 8100, nearest first.
                val sorted_stores = TreeMap(stores_hashmap)
                val distances = sorted_stores.keys

                val distancesArray = distances.toTypedArray()
                distancesArray.sort()

                val nearbyStores = arrayListOf<NearByStoreAdapter.NearByStore>()

                // Each entry pairs its Store with the distance in metres for the adapter to show.
                for (dist in sorted_stores.keys){
                    nearbyStores.add(
                            NearByStoreAdapter.NearByStore(sorted_stores[dist]!!, dist)
                    )
                }

                if (fragment.isAdded){
                    // An empty result hides the recycler and shows the no-store text. Otherwise
                    // the visibility is reversed and a new adapter replaces any earlier one.
                    if (nearbyStores.size == 0){
                        fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewNearbyStore)!!.visibility = View.GONE

                        fragment.view?.findViewById<TextView>(R.id.noNearbyStoreTextView)!!.visibility = View.VISIBLE
                    }else{
                        fragment.view?.findViewById<TextView>(R.id.noNearbyStoreTextView)!!.visibility = View.GONE

                        fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewNearbyStore)!!.visibility = View.VISIBLE
                        fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewNearbyStore)!!.adapter = NearByStoreAdapter(
                            fragment.requireContext(), nearbyStores
                        )
                    }
                }
            }
        }else{
            // With no location available, nothing is shown and the fragment is asked to request
            // one.
            fragment.requestLocation()
        }
    }
}
