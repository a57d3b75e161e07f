/*
 * Both callbacks are empty, so a failed device-key request shows nothing to the member and nothing
 * here retries it.
 */
package app.auth.prompts

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject

/**
 * For requests whose answer the app does not use (the device key).
 */
class NoOpRequestListener : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {}

    override fun onError(anError: ANError) {}
}
