/*
 * Fetches the "expiration-journals" endpoint through ApiHelper and reports the result to an
 * ExpirationView. On success it stores the current time under the "expiration-journals" key in
 * "preferences", writes the JSON through an ExpirationJournalsTransaction on the default Realm and
 * then calls onExpirationLoaded. On failure it forwards the ANError to onExpirationFailed. A
 * caller runs fetchExpirationJournals and waits for exactly one of the two callbacks.
 */
package app.fetch

import android.content.Context
import app.auth.prompts.ApiHelper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import io.realm.Realm
import org.json.JSONObject
import java.util.Date

class ExpirationPresenter(val context : Context, val view : ExpirationView) {
    interface ExpirationView{
        fun onExpirationLoaded()
        fun onExpirationFailed(anError : ANError)
    }

    fun fetchExpirationJournals(){
        val request = ApiHelper.buildGetRequest(context, "expiration-journals", null, true)

        val listener = object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor = prefs.edit()

                // Date().time is milliseconds since the epoch, which is what gets stored as the
                // fetch time.
                val currentTime = Date().time
                editor.putLong("expiration-journals", currentTime)
                editor.commit()

                val db = Realm.getDefaultInstance()

                // executeTransaction is synchronous, so onExpirationLoaded runs only after the
                // rows have been written.
                db.executeTransaction(ExpirationJournalsTransaction(db, response))

                view.onExpirationLoaded()
            }

            override fun onError(anError: ANError) {
                view.onExpirationFailed(anError)
            }
        }

        request.getAsJSONObject(listener)
    }
}
