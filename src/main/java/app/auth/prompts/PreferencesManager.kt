/*
 * Opens the "preferences" file once, at construction; SessionSaver, FcmTokenSaver and ApiHelper
 * use the same file, so keys written by any of them are read here.
 */
package app.auth.prompts

import android.content.Context

/**
 * Reads and writes the app's "preferences" file. A missing key reads as "" or 0.
 */
class PreferencesManager(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String = sharedPreferences.getString(key, "")!!

    fun getInt(key: String): Int = sharedPreferences.getInt(key, 0)

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).commit()
    }
}
