/*
 * The request builders share two private lookups, each made again on every call: baseUrl, which
 * picks the string resource from AppConstants.environment, and sessionKey, which reads the stored
 * key. Callers run the returned ANRequest with their own listener, and the sign-in callbacks route
 * failures to showError.
 */
package app.auth.prompts

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.error.ANError
import org.json.JSONObject
import ralrarix.id.android.R

/**
 * Builds the app's API requests and shows their errors. The base URL of the current environment
 * comes from the settings (api_base_url_production / api_base_url_staging); the member's session
 * key, kept as "sessionKey" in "preferences", goes with every request once there is one.
 */
class ApiHelper {
    companion object {
        /**
         * The session flag marks calls made for a signed-in member. The key is attached whenever
         * one is stored, since logout, the device key and a redemption pass false yet act on the
         * member's account.
         */
        @JvmStatic
        @JvmOverloads
        fun buildGetRequest(context: Context, path: String, params: JSONObject? = null, session: Boolean = true): ANRequest =
            createRequest(context, path, params, session)

        /**
         * Each params key becomes a query parameter holding the value's toString, so {"page": 2}
         * with path "rewards" asks for the base URL followed by "rewards?page=2". The path is
         * appended with no separator added.
         */
        @JvmStatic
        @JvmOverloads
        fun createRequest(context: Context, path: String, params: JSONObject? = null, session: Boolean = true): ANRequest {
            val builder = AndroidNetworking.get(baseUrl(context) + path)
            params?.keys()?.forEach { builder.addQueryParameter(it, params.get(it).toString()) }
            // With no key stored the header is left out, so sign-in calls can go out before a
            // session exists.
            sessionKey(context)?.let { builder.addHeaders("Authorization", "Bearer $it") }
            return builder.build()
        }

        @JvmStatic
        @JvmOverloads
        fun buildPostRequest(context: Context, path: String, params: JSONObject? = null, session: Boolean = true): ANRequest {
            // A null params still sends a body, the empty JSON object "{}".
            val builder = AndroidNetworking.post(baseUrl(context) + path).addJSONObjectBody(params ?: JSONObject())
            sessionKey(context)?.let { builder.addHeaders("Authorization", "Bearer $it") }
            return builder.build()
        }

        /**
         * Shows the server's "message" in a dialog; without one (no connection, no JSON answer)
         * a general message.
         */
        @JvmStatic
        fun showError(context: Context, error: ANError) {
            // A body that is not JSON, or has no "message" field, throws here, so the general text
            // is shown with errorDetail in brackets.
            val message = try {
                JSONObject(error.errorBody).getString("message")
            } catch (e: Exception) {
                "Something went wrong, please try again. (${error.errorDetail})"
            }
            AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).create().show()
        }

        @JvmStatic
        fun handleError(context: Context, error: ANError) = showError(context, error)

        /**
         * Only the value 2 selects production; 1 and any other number fall to staging.
         */
        private fun baseUrl(context: Context): String = context.getString(
            if (AppConstants.environment == 2) R.string.api_base_url_production else R.string.api_base_url_staging)

        /**
         * An empty stored key counts as none, so no header is sent once "sessionKey" is set to "".
         */
        private fun sessionKey(context: Context): String? =
            context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("sessionKey", "")?.ifEmpty { null }
    }
}
