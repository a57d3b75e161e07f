/*
 * Builds a Store from one JSON store response and optionally upserts it into Realm by id. parse
 * fills fields only from keys that are present and non-null and keeps the defaults otherwise. It
 * always marks the result active.
 */
package app.model

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import org.json.JSONObject

open class Store() : RealmObject() {



    @PrimaryKey
     var id: Int = 0

    @Required
     var name: String? = null

     var address: String? = null

     var area: String? = null

     var phone: String? = null

     var latitude: Double = 0.toDouble()

     var longitude: Double = 0.toDouble()

     var isActive: Boolean = false

     var pictureURL: String? = null


    companion object StoreParser {

         fun parse(realm: Realm, response: JSONObject, copyToRealm: Boolean): Store {
            val store = Store()
            store.id = response.getInt("id")
            // display_name takes priority. name is used only when display_name is empty or null. Both
            // keys must be present or org.json throws.
            if (!response.getString("display_name").isNullOrEmpty() && !response.isNull("display_name")) {
                store.name = response.getString("display_name")
            } else {
                store.name = response.getString("name")
            }

            if (response.has("address")) {
                store.address = response.getString("address")
            }

            if (response.has("phone")) {
                store.phone = response.getString("phone")
            }

            // A missing or null coordinate leaves the default 0.0.
            if (response.has("latitude") && !response.isNull("latitude")) {
                store.latitude = response.getDouble("latitude")
            }

            if (response.has("longitude") && !response.isNull("longitude")) {
                store.longitude = response.getDouble("longitude")
            }

            // isNull is also true for an absent key, so area and photos may be missing entirely.
            if (!response.isNull("area")) {
                store.area = response.getString("area")
            }

            if (!response.isNull("photos")) {
                val photoArray = response.getJSONArray("photos")
                // Only the first photo is kept: two URLs give pictureURL the first one, and an
                // empty array leaves it null.
                if (photoArray.length() >= 1) {
                    store.pictureURL = photoArray.getString(0)
                }
            }

            store.isActive = true

            // With copyToRealm false nothing is written. With true, a row with the same id is
            // overwritten, which needs an open write transaction. Either way the returned Store is
            // the unmanaged object.
            if (copyToRealm) {
                realm.copyToRealmOrUpdate(store)
            }

            return store
        }
    }
}
