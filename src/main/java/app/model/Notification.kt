/*
 * Realm record for a notification with title, body, an optional image and creation time, and read
 * and deleted flags, keyed by a required uuid string.
 */
package app.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Date

open class Notification() : RealmObject() {

    @PrimaryKey
    @Required
     lateinit var uuid: String





     var created: Date? = null

     var body: String = ""

     var title: String = ""
     var isRead: Boolean = false

     var isDeleted: Boolean = false

     var imageURL: String? = ""
}
