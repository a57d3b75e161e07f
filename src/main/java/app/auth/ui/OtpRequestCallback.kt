/*
 * Listener for a resend started from OTPValidationActivity. The answer's body is never read, and a
 * failure shows ApiHelper's error dialog before the spinner closes.
 */
package app.auth.ui

import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import ralrarix.id.android.auth.OTPValidationActivity

/**
 * Ends a resend request. A new code is on its way, so success only closes the loading dialog.
 */
class OtpRequestCallback(private val loadingDialog: LoadingDialog, private val activity: OTPValidationActivity) :
    JSONObjectRequestListener {

    override fun onResponse(response: JSONObject) {
        loadingDialog.dismissIfShowing()
    }

    override fun onError(anError: ANError) {
        ApiHelper.showError(activity, anError)
        loadingDialog.dismissIfShowing()
    }
}
