package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

open class StampsExpirationJournal() : RealmObject() {

    @PrimaryKey
     var id: Int = 0

     var stamps: Int = 0

    /**
     * Required in the schema despite the nullable Kotlin type. Set it before saving.
     */
    @Required
     var expiryDate: Date? = null


}
