/*
 * Upgrades the Realm schema step by step, creating Store at version 0, StampsExpirationJournal at
 * version 1 and Notification at version 2. The checks run in sequence, and each earlier block
 * bumps the local oldVersion. One call from version 0 therefore falls through every later step,
 * while one from version 1 creates only the last two classes.
 */
package app.model

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date

class AppMigration : RealmMigration {


    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        var oldVersion = oldVersion
        val schema = realm.schema

        // Integer.TYPE, Double.TYPE and Boolean.TYPE are primitive classes, so those columns are
        // non-nullable. String columns without REQUIRED accept null.
        if (oldVersion == 0L) {
            schema.create("Store")!!
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String::class.java, FieldAttribute.REQUIRED)
                    .addField("address", String::class.java)
                    .addField("area", String::class.java)
                    .addField("phone", String::class.java)
                    .addField("pictureURL", String::class.java)
                    .addField("latitude", java.lang.Double.TYPE)
                    .addField("longitude", java.lang.Double.TYPE)
                    .addField("isActive", java.lang.Boolean.TYPE)

            oldVersion++
        }

        if (oldVersion == 1L) {
            schema.create("StampsExpirationJournal")!!
                    .addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY)
                    .addField("stamps", Integer.TYPE)
                    .addField("expiryDate", Date::class.java, FieldAttribute.REQUIRED)
            oldVersion++
        }

        // Runs for any database that reached version 2 here or started there; from version 3
        // upward nothing is created.
        if (oldVersion == 2L) {
            schema.create("Notification")!!
                    .addField("uuid", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("body", String::class.java, FieldAttribute.REQUIRED)
                    .addField("title", String::class.java, FieldAttribute.REQUIRED)
                    .addField("imageURL", String::class.java)
                    .addField("created", Date::class.java)
                    .addField("isRead", java.lang.Boolean.TYPE)
                    .addField("isDeleted", java.lang.Boolean.TYPE)
        }
    }
}
