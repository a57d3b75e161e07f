/*
 * Holds a voucher as a Realm object and includes a parser that builds vouchers from a JSON array.
 * parseVouchers fills each Voucher2 from its JSON fields and parses the start and end dates as
 * yyyy-MM-dd. It also fills a missing quantity with 1 and works out a status from quantity, the
 * active flag and the end date. Each voucher is passed to db.r and then added to the returned
 * RealmList. The overridden single-letter methods each return one backing field.
 */
package app.model

import io.realm.app_model_Voucher2RealmProxyInterface
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmField
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class Voucher2 : RealmObject(), app_model_Voucher2RealmProxyInterface {
    var code : String = ""
        private set
    var name : String? = null
    var description : String? = null
    var instructions : String? = null
    var termsAndConditions : String? = null
    var pictureUrl : String? = null
    /**
     * type, startDate, active and quantity are private; outside code reaches them only through the
     * interface methods n, f, b and s.
     */
    private var type : Int = 0
    private var startDate : Date? = null
    var endDate : Date? = null

    /**
     * The Realm column is named "isActive" while the Kotlin property is active, so string-based
     * queries must use "isActive".
     */
    @RealmField("isActive")
    private var active : Boolean = false

    private var quantity : Int = 0
    /**
     * Holds a VoucherStatus ordinal rather than the enum: NULL 0, VALID 1, USED 2, EXPIRED 3,
     * INACTIVE 4.
     */
    var status : Int = 0

    /**
     * label is a plain constructor parameter, not a property, so only the ordinal survives;
     * reordering these constants changes the meaning of stored status values.
     */
    enum class VoucherStatus(label : String){
        NULL("null"),
        VALID("Valid"),
        USED("Used"),
        EXPIRED("Expired"),
        INACTIVE("Inactive")
    }

    /**
     * Public setter for code, whose property setter is private.
     */
    fun setCode(code : String){
        this.code = code
    }

    override fun A(): String? {
        return instructions
    }

    override fun M(): String? {
        return code
    }

    override fun b(): Boolean {
        return active
    }

    override fun c(): String? {
        return name
    }

    override fun d(): String? {
        return description
    }

    override fun e(): Date? {
        return endDate
    }

    override fun f(): Date? {
        return startDate
    }

    override fun h(): String? {
        return pictureUrl
    }

    override fun j(): Int {
        return status
    }

    override fun n(): Int {
        return type
    }

    override fun r(): String? {
        return termsAndConditions
    }

    override fun s(): Int {
        return quantity
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseVouchers(db : Realm, response : JSONArray) : RealmList<Voucher2>{
            val vouchers = RealmList<Voucher2>()

            val count = response.length()

            // An empty array returns an empty RealmList and makes no db.r calls.
            if (count > 0){
                for (i in 0 until count) {
                    val resp = response.getJSONObject(i)

                    val voucher = Voucher2()

                    // code is set only when the key is present and not JSON null; otherwise it
                    // keeps its initial value.
                    if (resp.has("code")) {
                        if (!resp.isNull("code")) {
                            voucher.code = resp.getString("code")
                        }
                    }

                    // name, is_active, start_date and end_date are read without checks, so a
                    // missing key throws JSONException out of parseVouchers and stops the whole
                    // array.
                    voucher.name = resp.getString("name")
                    voucher.active = resp.getBoolean("is_active")

                    val startDate = resp.getString("start_date")

                    val startDateFormatter = SimpleDateFormat("yyyy-MM-dd")

                    // A start_date that does not begin with a yyyy-MM-dd date, such as the text
                    // "null", becomes null instead of failing the voucher; text after a leading
                    // date is ignored by parse.
                    voucher.startDate = try {
                        startDateFormatter.parse(startDate)
                    } catch (e : ParseException){
                        null
                    }

                    val endDate = resp.getString("end_date")

                    val endDateFormatter = SimpleDateFormat("yyyy-MM-dd")

                    voucher.endDate = try {
                        endDateFormatter.parse(endDate)
                    } catch (e : ParseException){
                        null
                    }

                    // isNull is also true for an absent key, so a missing optional field and a
                    // JSON null field are handled the same way.
                    if (!resp.isNull("terms_and_conditions")) {
                        voucher.termsAndConditions = resp.getString("terms_and_conditions")
                    }

                    if (!resp.isNull("type")) {
                        voucher.type = resp.getInt("type")
                    }

                    if (!resp.isNull("picture_url")) {
                        voucher.pictureUrl = resp.getString("picture_url")
                    }

                    if (!resp.isNull("instructions")) {
                        voucher.instructions = resp.getString("instructions")
                    }

                    if (!resp.isNull("description")) {
                        voucher.description = resp.getString("description")
                    }

                    if (!resp.isNull("quantity")) {
                        voucher.quantity = resp.getInt("quantity")
                    }else{
                        // A missing or null quantity defaults to 1, so such a voucher is never
                        // classed USED.
                        voucher.quantity = 1
                    }

                    // Rules are tried in order. Quantity 0 gives USED whatever the flag or dates
                    // are. An inactive voucher with a positive quantity gives INACTIVE. Otherwise
                    // the voucher is EXPIRED only when now is past the end date plus one day, else
                    // VALID.
                    val status : VoucherStatus = if (voucher.quantity == 0){
                        VoucherStatus.USED
                    }else if (!voucher.active && voucher.quantity > 0){
                        VoucherStatus.INACTIVE
                    }else{
                        val now = Calendar.getInstance()
                        val end = Calendar.getInstance()
                        if (voucher.endDate != null) {
                            end.time = voucher.endDate
                        }
                        // The extra day makes the end date inclusive: an endDate at 00:00 of day D
                        // becomes 00:00 of day D+1, so the voucher stays VALID throughout day D.
                        end.add(Calendar.DATE, 1)

                        // A null endDate is never EXPIRED; end then holds now plus one day, but
                        // that value is not used.
                        if (voucher.endDate != null && now.compareTo(end) > 0){
                            VoucherStatus.EXPIRED
                        }else{
                            VoucherStatus.VALID
                        }
                    }

                    voucher.status = status.ordinal

                    // The return value of db.r is not used; the list receives the locally built
                    // voucher.
                    db.r(voucher)

                    vouchers.add(voucher)
                }
            }

            return vouchers
        }
    }
}
