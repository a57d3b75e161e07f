/*
 * Sets up process-wide services at launch. It configures the default Realm at schema version 3
 * with AppMigration, then starts the FCM token fetch, networking, Fresco image loading and
 * Crashlytics collection. If opening Realm up front raises a migration error, the database file
 * and the shared "preferences" store are wiped. The companion posts the stored FCM token to
 * devices/register-notification-key only when both a token and a session key exist.
 */
package ralrarix.id.android.core

import android.app.Application
import android.content.Context
import app.model.AppMigration
import app.auth.prompts.ApiRequestBuilder
import app.auth.prompts.FcmTokenSaver
import app.auth.prompts.NoOpRequestListener
import com.androidnetworking.AndroidNetworking
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmMigrationNeededException
import org.json.JSONObject

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        Realm.init(this)

        val configBuilder = RealmConfiguration.Builder()
        configBuilder.schemaVersion(3)
        configBuilder.migration(AppMigration())

        val configuration = configBuilder.build()
        try {
            // don't remove this!!!
            val realm = Realm.getInstance(configuration)
            realm.close()
        } catch (e: RealmMigrationNeededException) {
            e.printStackTrace()

            Realm.deleteRealm(configuration)

            val sharedPrefs = getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val editor = sharedPrefs.edit()
            // commit writes synchronously, so the cleared preferences are on disk before startup
            // continues.
            editor.clear().commit()
        }

        Realm.setDefaultConfiguration(configuration)

        // Mendapatkan FCM Token
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.token.addOnSuccessListener(FcmTokenSaver(this))

        // Setup networking
        AndroidNetworking.initialize(applicationContext)

        // Setup Fresco
        Fresco.initialize(this);

        // Setup FirebaseCrashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    companion object {
        @JvmStatic
        fun registerNotificationKey(context: Context) {
            val sharedPrefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val cacheKey = "fcmToken"
            val editor = sharedPrefs.edit()
            val fcmToken = sharedPrefs.getString(cacheKey, "")!!

            val sessionPrefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            val sessionEditor = sessionPrefs.edit()
            val mySessionKey = sessionPrefs.getString("sessionKey", "")!!

            // Registration is skipped when either value is missing, since both default to empty
            // strings.
            if (mySessionKey.isNotEmpty() && fcmToken.isNotEmpty()) {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val params = JSONObject()
                params.put("push_notification_key", fcmToken)
                params.put("platform", 2)
                // For example, versionName 1.2 and versionCode 5 yield "1.2 (5)".
                params.put("version", pInfo.versionName + " (" + pInfo.versionCode + ")")
                val apiRequest = ApiRequestBuilder.buildPostRequest(context, "devices/register-notification-key", params, false)
                apiRequest.getAsJSONObject(NoOpRequestListener())
            }
        }
    }
}
