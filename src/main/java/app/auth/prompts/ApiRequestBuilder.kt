/*
 * Passes its four arguments to ApiHelper.buildPostRequest unchanged, so the device-key request
 * follows the same URL, body and header rules as every other POST.
 */
package app.auth.prompts

import android.content.Context
import com.androidnetworking.common.ANRequest
import org.json.JSONObject

/**
 * The request builder App uses for the device key; it builds through ApiHelper.
 */
object ApiRequestBuilder {
    fun buildPostRequest(context: Context, path: String, params: JSONObject?, session: Boolean): ANRequest =
        ApiHelper.buildPostRequest(context, path, params, session)
}
