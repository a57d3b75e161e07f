/*
 * Listener for the code check; the spinner closes first on both paths, then the answer picks
 * between SessionSaver's sign-in and RegisterActivity.
 */
package app.auth.ui

import android.content.Intent
import app.auth.prompts.ApiHelper
import app.auth.prompts.SessionSaver
import app.dialog.LoadingDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import ralrarix.id.android.auth.OTPValidationActivity
import ralrarix.id.android.auth.RegisterActivity

/**
 * Ends a code check. A member's answer carries a session key and signs in; an answer without one
 * is for a number not yet registered, which goes on to registration with the number.
 */
class OtpSendCallback(private val loadingDialog: LoadingDialog, private val activity: OTPValidationActivity) :
    JSONObjectRequestListener {

    override fun onResponse(response: JSONObject) {
        loadingDialog.dismissIfShowing()
        // Uses the same has("session_key") test as SessionSaver.save, so every answer sent to
        // sign-in has a key to store.
        if (response.has("session_key")) {
            SessionSaver.saveSessionAndStartMain(activity, response)
        } else {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("mobileNumber", activity.mobileNumber)
            // Started without flags, on top of the code screen, so back from registration returns
            // here.
            activity.startActivity(intent)
        }
    }

    override fun onError(anError: ANError) {
        ApiHelper.showError(activity, anError)
        loadingDialog.dismissIfShowing()
    }
}
