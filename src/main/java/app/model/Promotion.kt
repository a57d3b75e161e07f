/*
 * Imports a JSON array of promotions into Realm, replacing the stored set and all vouchers. parse
 * first marks every stored Promotion inactive and deletes every Voucher. It then upserts each
 * response entry with isActive true and builds its vouchers through Voucher.createVouchers.
 * Finally it deletes whatever is still inactive, so stored promotions end up matching the response
 * by id.
 */
package app.model

import io.realm.app_model_PromotionRealmProxyInterface
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.annotations.Required
import io.realm.kotlin.where
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Promotion() : RealmObject(), app_model_PromotionRealmProxyInterface {


    @PrimaryKey
     var id: Int = 0

    @Required
     lateinit var name: String




     open var description: String? = ""
     var stampsToRedeem: Int = 0
     var imageUrl: String? = null
     var startDate: Date? = null
     var endDate: Date? = null
    @RealmField("termsAndConditions")
     open var terms: String? = ""

     /**
      * Acts as a keep-or-delete mark during parse: it is cleared on every stored row first and set
      * again on each promotion the response contains.
      */
     var isActive: Boolean = false
    @RealmField("isFeatured")
     var featured: Boolean = false

    // What the proxy io.realm.app_model_PromotionRealmProxy copies from an unmanaged Promotion, and
    // reads from its row instead.
    override fun a(): Int = id
    override fun c(): String? = name
    override fun d(): String? = description
    override fun J(): Int = stampsToRedeem
    override fun q(): String? = imageUrl
    override fun f(): Date? = startDate
    override fun e(): Date? = endDate
    override fun b(): Boolean = isActive
    override fun p(): String? = terms
    override fun t(): Boolean = featured

    /**
     * Voucher.category stores these ordinals: NULL 0, TRAVEL 1, DISCOVERY 2, RETAIL 3. Reordering
     * the constants changes the meaning of saved vouchers.
     */
    enum class PromotionCategory {
        NULL, TRAVEL, DISCOVERY, RETAIL
    }

    companion object PromotionParser {

        /**
         * Every change here goes through realm or the default Realm, so the call must run inside
         * an open write transaction.
         */
        @Throws(JSONException::class)
        fun parse(realm: Realm, responses: JSONArray): RealmList<Promotion> {

            val list = RealmList<Promotion>()
            // size holds the last index, so three entries run i through 0, 1 and 2. An empty array
            // skips the loop, and the final delete then removes every stored promotion.
            var size = responses.length() - 1

            // Existing promotions are marked inactive; those not present in the response are deleted afterwards
            realm.where<Promotion>().findAll().setBoolean("isActive", false)

            // Vouchers are not matched by id: all are dropped and rebuilt from each entry's
            // extra_data.
            realm.where<Voucher>().findAll().deleteAllFromRealm()

            var i = 0
            while (i <= size) {
                val jsonObjectPromotion = responses.getJSONObject(i)
                val promotion = Promotion()
                promotion.id = jsonObjectPromotion.getInt("id")
                promotion.name = jsonObjectPromotion.getString("name")
                promotion.stampsToRedeem = jsonObjectPromotion.getInt("stamps_to_redeem")
                promotion.isActive = true
                promotion.featured = jsonObjectPromotion.getBoolean("is_featured")
                if (!jsonObjectPromotion.isNull("description")) {
                    promotion.description = jsonObjectPromotion.getString("description")
                }

                if (!jsonObjectPromotion.isNull("image_url")) {
                    promotion.imageUrl = jsonObjectPromotion.getString("image_url")
                }
                if (!jsonObjectPromotion.isNull("start_date")) {
                    val date = jsonObjectPromotion.getString("start_date")
                    // A string that doesn't parse as yyyy-MM-dd in the device time zone leaves the
                    // date null instead of failing the import.
                    val format = SimpleDateFormat("yyyy-MM-dd")


                    var value: Date? = null
                    try {
                        value = format.parse(date)
                    } catch (e: ParseException) {
                    }

                    promotion.startDate = value
                }

                if (!jsonObjectPromotion.isNull("end_date")) {
                    val date = jsonObjectPromotion.getString("end_date")
                    val format = SimpleDateFormat("yyyy-MM-dd")


                    var value: Date? = null
                    try {
                        value = format.parse(date)
                    } catch (e: ParseException) {
                    }

                    promotion.endDate = value
                }


                if (!jsonObjectPromotion.isNull("terms")) {
                    promotion.terms = jsonObjectPromotion.getString("terms")
                }





                // Overwrites any stored row with the same id, which is how a promotion still in
                // the response gets isActive true again. The promotion object itself stays
                // unmanaged.
                realm.copyToRealmOrUpdate(promotion)

                // getJSONObject throws JSONException when extra_data is absent or not an object,
                // ending the whole parse.
                var jsonExtraData: JSONObject? = jsonObjectPromotion.getJSONObject("extra_data")
                if (jsonExtraData != null) {


                    // Each key present adds vouchers of one category linked to this promotion, so
                    // an entry with discoverySize and retail gets both sets.
                    if (jsonExtraData!!.has("discoverySize")) {
                        val jsonDiscoverySize = jsonExtraData!!.getJSONObject("discoverySize")
                        Voucher.createVouchers(PromotionCategory.DISCOVERY, jsonDiscoverySize, promotion)
                    }

                    if (jsonExtraData!!.has("retail")) {
                        val jsonRetail = jsonExtraData!!.getJSONObject("retail")
                        Voucher.createVouchers(PromotionCategory.RETAIL, jsonRetail, promotion)
                    }

                    if (jsonExtraData!!.has("travelSize")) {
                        val jsonTravelSize = jsonExtraData!!.getJSONObject("travelSize")
                        Voucher.createVouchers(PromotionCategory.TRAVEL, jsonTravelSize, promotion)
                    }
                }





                list.add(promotion)

                i++
            }

            realm.where<Promotion>().equalTo("isActive", false).findAll().deleteAllFromRealm()

            return list
        }
    }
}
