/*
 * Listener for the send-code request started from LoginActivity; it keeps no copy of the number
 * and reads it from the activity's field when the answer arrives.
 */
package app.auth.ui

import android.content.Intent
import android.widget.EditText
import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import ralrarix.id.android.R
import ralrarix.id.android.auth.LoginActivity
import ralrarix.id.android.auth.OTPValidationActivity

/**
 * Ends a send-code request. Either outcome dismisses the loading dialog; success opens the code
 * screen with the number as typed.
 */
class LoginRequestCallback(private val loadingDialog: LoadingDialog, private val activity: LoginActivity) :
    JSONObjectRequestListener {

    override fun onResponse(response: JSONObject) {
        loadingDialog.dismissIfShowing()
        val intent = Intent(activity, OTPValidationActivity::class.java)
        // Because the field is read only now, an edit made while the request ran is what the code
        // screen receives.
        intent.putExtra("mobileNumber", activity.findViewById<EditText>(R.id.mobileNumberEditText).text.toString())
        activity.startActivity(intent)
    }

    override fun onError(anError: ANError) {
        ApiHelper.showError(activity, anError)
        loadingDialog.dismissIfShowing()
    }
}
