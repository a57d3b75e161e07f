package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

open class LoyaltyCard() : RealmObject() {


    @PrimaryKey
     open var id: Int = 0

    /**
     * title must be assigned before the card is read or saved. Unset, it throws, and the
     * column is required.
     */
    @Required
     open lateinit var title: String

     open var imageUrl: String? = ""

     open var actionType: Int = 0

     open var position: Int = 0

     open var actionTarget: String? = ""

     open var startDate: Date? = null

     open var endDate: Date? = null

     private var isActive: Boolean = false

    // Named as the proxy io.realm.app_model_LoyaltyCardRealmProxy (which stores this class as
    // "Banner") overrides them.
    open fun getIsActive(): Boolean = isActive

    open fun setIsActive(isActive: Boolean) {
        this.isActive = isActive
    }

     open var description: String? = ""

     open var shortDescription: String? = ""
}
