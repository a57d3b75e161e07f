/*
 * Realm record for a voucher linked to a promotion, with a category ordinal and a list of item
 * strings. createVouchers makes a batch of them from one JSON category block and saves it to the
 * default Realm.
 */
package app.model

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

open class Voucher() : RealmObject() {

    @PrimaryKey
     lateinit var uuid: String

     var name: String = ""

     var promotion: Promotion? = null

     var category: Int = 0

    lateinit var items: RealmList<String>


    companion object {
        @Throws(JSONException::class)
        fun createVouchers(size: Promotion.PromotionCategory, data: JSONObject, reward: Promotion): RealmList<Voucher> {

            val vouchers = RealmList<Voucher>()
            // One list is built and assigned to every voucher in the batch.
            var items = RealmList<String>()

            val itemsArray = data.getJSONArray("items")

            val count = itemsArray.length()
            if (count > 0) {
                var j = 0
                do {

                    items.add(itemsArray[j].toString())
                } while (++j < count)
            }

            val q = data.getInt("quantity")
            // Runs i from 1 to quantity, so quantity 3 with DISCOVERY gives the names DISCOVERY 1,
            // DISCOVERY 2 and DISCOVERY 3. A quantity of zero or less creates none.
            var i = 1
            while (i < q + 1) {
                val voucher = Voucher()
                voucher.uuid = UUID.randomUUID().toString()
                voucher.name = size.toString() + " " + i
                voucher.promotion = reward
                voucher.items = items
                voucher.category = size.ordinal


                vouchers.add(voucher)
                i++
            }

            // Writing here needs a write transaction already open on the default Realm in this
            // thread.
            val realm = Realm.getDefaultInstance()
            realm.insertOrUpdate(vouchers)
            realm.close()

            return vouchers
        }
    }
}
