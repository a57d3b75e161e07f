/*
 * save runs before App.registerNotificationKey so that the session key is already stored when
 * ApiHelper builds the device-key request.
 */
package app.auth.prompts

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.json.JSONObject
import ralrarix.id.android.MainActivity
import ralrarix.id.android.core.App

/**
 * Stores the member's answer from the API in "preferences": the session key as "sessionKey"
 * (what the splash and App read) and the profile as name, mobileNumber, referralCode and stamps.
 */
object SessionSaver {

    /**
     * Keeps the session key when the answer carries one, then the profile.
     */
    fun save(context: Context, response: JSONObject) {
        // An answer without session_key leaves any stored key untouched and only refreshes the
        // profile.
        if (response.has("session_key")) {
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("sessionKey", response.getString("session_key")).commit()
        }
        saveUserData(context, response)
    }

    fun saveUserData(context: Context, response: JSONObject) {
        val editor = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
        // getString and getInt throw if a field is missing. Because commit comes last, none of
        // these four values is written then, while a key already saved by save stays.
        editor.putString("name", response.getString("name"))
        editor.putString("mobileNumber", response.getString("mobile_number"))
        editor.putString("referralCode", response.getString("referral_code"))
        editor.putInt("stamps", response.getInt("stamps"))
        editor.commit()
    }

    /**
     * Signs the member in: saves the answer, registers the messaging token for this session and
     * opens the main screen in place of the sign-in screens.
     */
    fun saveSessionAndStartMain(activity: Activity, response: JSONObject) {
        save(activity, response)
        App.registerNotificationKey(activity)
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK only acts together with NEW_TASK; the pair empties the task before
        // MainActivity starts, so back from it leaves the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
