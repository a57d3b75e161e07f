package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

open class LoyaltyCard() : RealmObject() {


    @PrimaryKey
     var id: Int = 0

    /**
     * brandName must be assigned before the card is read or saved. Unset, it throws, and the
     * column is required.
     */
    @Required
     lateinit var brandName: String

     var barcode: String? = ""

     var stampsCollected: Int = 0

     var stampsTarget: Int = 0

     var storeName: String? = ""

     var issuedDate: Date? = null

     var expiryDate: Date? = null

     var expired: Boolean = false

     var qrData: String? = ""

     var note: String? = ""
}
