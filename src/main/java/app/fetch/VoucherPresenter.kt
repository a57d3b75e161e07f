package app.fetch

import android.content.Context
import app.auth.prompts.ApiHelper
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import io.realm.Realm
import org.json.JSONObject
import java.util.Date

/**
 * Fetches "vouchers/" through ApiHelper and reports to a VoucherView. On success it records the
 * fetch time under "vouchers" in "preferences", applies the JSON to the default Realm through
 * ApplyResponseTransaction and then calls onVouchersLoaded. Errors are passed to onVouchersFailed.
 */
class VoucherPresenter(val context : Context, val view : VoucherView) {
    interface VoucherView{
        fun onVouchersLoaded()
        fun onVouchersFailed(anError : ANError)
    }

    fun fetchVouchers(){
        val request = ApiHelper.buildGetRequest(context, "vouchers/", null, true)

        val listener = object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor = prefs.edit()

                val currentTime = Date().time
                editor.putLong("vouchers", currentTime)
                // The timestamp is committed before the Realm write, so it is saved even if the
                // transaction then throws.
                editor.commit()

                val db = Realm.getDefaultInstance()

                db.executeTransaction(ApplyResponseTransaction(db, response))

                // This callback runs only once executeTransaction has returned, so the view is
                // told after the data is written.
                view.onVouchersLoaded()
            }

            override fun onError(anError: ANError) {
                view.onVouchersFailed(anError)
            }
        }

        request.getAsJSONObject(listener)
    }
}
