/*
 * Realm record for a banner with texts, an image, a call-to-action target and optional start and
 * end dates, keyed by integer id.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import io.realm.annotations.Required
import java.util.Date

open class Banner() : RealmObject() {


    @PrimaryKey
     var id: Int = 0

    @Required
     lateinit var title: String

     var subtitle: String? = null

     var imageUrl: String? = null

     var body: String = ""

    /**
     * The Kotlin property active is stored in the column named isActive.
     */
    @RealmField("isActive")
     var active: Boolean = false

     var callToAction: String? = null

     var targetScreen: String? = null

     var startDate: Date? = null

     var endDate: Date? = null
}
