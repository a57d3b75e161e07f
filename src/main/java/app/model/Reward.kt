package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

/**
 * Realm stores each reward under its unique id. The title column is required, so a null title
 * cannot be saved.
 */
open class Reward() : RealmObject() {


    @PrimaryKey
     var id: Int = 0

    @Required
     var title: String? = null

     var description: String? = null

     var subtitle: String? = null

     var pictureUrl: String? = null

     var type: Int = 0

     var quantity: Int = 0

     var count: Int = 0

     var validUntil: Date? = null
}
