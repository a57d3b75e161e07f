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
 * Fetches vouchers and reports the outcome to the view.
 */
class VoucherPresenter(val context : Context, val view : VoucherView) {
    interface VoucherView{
        fun onVouchersLoaded()
        fun onVouchersFailed(anError : ANError)
    }

    fun fetchVouchers(){
        val request = ApiHelper.buildGetRequest(context, "vouchers/", null, true)

        request.e_4 = f_2.JSON_OBJECT
        request.q = object : c_2 {
            override fun b(response: JSONObject) {
                val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                val editor = prefs.edit()

                // The timestamp under "vouchers" changes only on success; commit writes
                // synchronously before the data is applied.
                val currentTime = Date().time
                editor.putLong("vouchers", currentTime)
                editor.commit()

                val db = y.D()

                // The response is applied through db.A before onVouchersLoaded fires.
                db.A(ApplyResponseTransaction(db, response))

                view.onVouchersLoaded()
            }

            // On failure the stored timestamp is left unchanged.
            override fun a(anError: ANError) {
                view.onVouchersFailed(anError)
            }
        }

        b_2.b().a(request)
    }
}
