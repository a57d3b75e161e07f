package ralrarix.id.android.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import com.alimuzaffar.lib.pin.PinEntryEditText

import app.auth.prompts.ApiHelper
import app.auth.prompts.DialogCancelListener
import app.auth.ui.OtpKeyboardListener
import app.auth.ui.OtpRequestCallback
import app.auth.ui.OtpResendTimer
import app.auth.ui.OtpSendCallback
import app.dialog.LoadingDialog

import org.json.JSONException
import org.json.JSONObject

class OTPValidationActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // resending is allowed only while this is 0
    var resendTimerState = DEFAULT_FLAG

    // mobile number received from login
    var mobileNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpvalidation)

        // receive mobileNumber from the login
        val senderIntent: Intent = intent
        // A missing extra becomes an empty string, so the label and both requests carry an empty
        // mobile number instead of null.
        val valueFromSender = senderIntent.getStringExtra("mobileNumber") ?: ""
        mobileNumber = valueFromSender

        // show the label on the upper side of OTP
        val mobileNumberText: TextView = findViewById(R.id.mobileNumberTextView)
        mobileNumberText.text = "Enter the verification code sent to $mobileNumber"

        // launch the OTP timer after showing OTP label
        if (resendTimerState == 0) {
            var resendTimer: OtpResendTimer? = OtpResendTimer(this)
            resendTimer?.start()
        }

        // declare keyboard behavior for this activity
        val rootLayout: LinearLayout = findViewById(R.id.rootLayout)
        rootLayout.setOnClickListener(OtpKeyboardListener(this))
    }

    @Throws(JSONException::class)
    fun continueOTPOnClick(view: View) {
        // Input validation OTP block
        val otpEditText: EditText = findViewById<PinEntryEditText>(R.id.otpEditText)
        // Trimming drops only leading and trailing spaces, so " 12345 " counts as 5 and is
        // rejected, while any 6 or more characters pass. The value sent below is the untrimmed
        // text.
        val OTPPeekLength = otpEditText.text.trim().length
        // OTP must be 6 numbers
        if (OTPPeekLength < 6) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setMessage("Please input a valid verification code.")
            alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
            alertBuilder.create().show()
        } else {
            // show loading view controller
            val loadingDialog = LoadingDialog(this)
            loadingDialog.show()

            // initialize request to validate OTP received from an phone number
            val otpGetRequest = ApiHelper.buildPostRequest(this, "auth/validate-otp", JSONObject().apply {
                put("otp", findViewById<PinEntryEditText>(R.id.otpEditText).text.toString())
                put("mobile_number", mobileNumber)
            }, true)

            // declare callback function for when OTP request successes or fails
            val otpValidationCallback = OtpSendCallback(loadingDialog, this)

            // execute the request
            otpGetRequest.getAsJSONObject(otpValidationCallback)
        }
    }

    @Throws(JSONException::class)
    fun resendOTPOnClick(view: View) {
        // prevent early-resending request
        if (resendTimerState == 0) {

            // show loading view controller
            val loadingDialog = LoadingDialog(this)
            loadingDialog.show()

            // initialize request to validate the mobile number again
            val otpSendRequest = ApiHelper.buildPostRequest(this, "auth/validate-mobile-number", JSONObject().apply {
                put("mobile_number", mobileNumber)
            }, true)

            // declare callback function for when OTP request successes or fails
            val otpSendCallback = OtpRequestCallback(loadingDialog, this)

            // execute the request
            otpSendRequest.getAsJSONObject(otpSendCallback)

            // launch the OTP timer
            val resendTimer = OtpResendTimer(this)
            resendTimer.start()
        }
    }

    fun backOnClick(view: View) {
        // Returns to whichever screen started this one. No request is cancelled here.
        finish()
    }
}
