package app.fetch

import android.content.Context
import app.auth.prompts.ApiHelper
import com.androidnetworking.error.ANError
import f.c.b.f_2
import f.c.e.c_2
import f.c.f.b_2
import app.banner.y
import org.json.JSONObject
import java.util.Date

/**
 * Fetches expiration journals and reports the outcome to the view.
 */
class ExpirationPresenter(val context : Context, val view : ExpirationView) {
    interface ExpirationView{
        fun onExpirationLoaded()
        fun onExpirationFailed(anError : ANError)
    }

    fun fetchExpirationJournals(){
        val request = ApiHelper.buildGetRequest(context, "expiration-journals", null, true)

        request.e_4 = f_2.JSON_OBJECT
        request.q = object : c_2 {
            override fun b(response: JSONObject) {
                val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor = prefs.edit()

                // The timestamp under "expiration-journals" changes only on success; commit writes
                // synchronously before the transaction runs.
                val currentTime = Date().time
                editor.putLong("expiration-journals", currentTime)
                editor.commit()

                val db = y.D()

                // The response is applied through db.A before onExpirationLoaded fires.
                db.A(ExpirationJournalsTransaction(db, response))

                view.onExpirationLoaded()
            }

            // On failure the stored timestamp is left unchanged.
            override fun a(anError: ANError) {
                view.onExpirationFailed(anError)
            }
        }

        b_2.b().a(request)
    }
}
