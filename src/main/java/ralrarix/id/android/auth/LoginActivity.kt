/*
 * Takes a mobile number on the login screen and sends it for validation. In onCreate, a text
 * watcher rejects any entry whose first character is not 8 by showing an alert and clearing the
 * field. continueButtonOnClick runs two input checks in order, and any failure stops with an
 * OK-only alert. Only when both checks pass does it show a loading dialog and post the number to
 * auth/validate-mobile-number, passing the dialog and this activity to LoginRequestCallback.
 */
package ralrarix.id.android.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import app.auth.prompts.ApiHelper
import app.auth.prompts.DialogCancelListener
import app.auth.prompts.InputValidator
import app.auth.ui.LoginKeyboardListener
import app.auth.ui.LoginRequestCallback
import app.dialog.LoadingDialog

import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    @Throws(JSONException::class)
    fun continueButtonOnClick(view: View) {
        // Input validation Mobile Number
        val mobileNumberEditText: EditText = findViewById(R.id.mobileNumberEditText)

        // The empty check runs first, so an empty field gets its own message instead of the length
        // message.
        if (!InputValidator.isNotEmpty(mobileNumberEditText)) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setMessage("Please enter your mobile number.")
            alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
            alertBuilder.create().show()
        } else {
            // MobileNumber must be minimal 9 numbers
            val mobileNumberEditText: EditText = findViewById(R.id.mobileNumberEditText)
            // 9 is passed as the minimum length, and a failed check shows an alert without sending
            // anything.
            if (!InputValidator.hasMinLength(mobileNumberEditText, 9)) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setMessage("Please input a valid mobile number.")
                alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                alertBuilder.create().show()
            } else {
                // show loading view
                val loadingDialog = LoadingDialog(this)
                // The dialog is shown before the request is built, and the same instance goes to
                // LoginRequestCallback along with the activity.
                loadingDialog.show()

                // initialize request to validate the mobile number
                val requestData = JSONObject()
                val mobileNumberEditText: EditText = findViewById(R.id.mobileNumberEditText)
                // The field text is sent as entered under the key mobile_number, after the
                // first-digit rule from onCreate has already run during typing.
                requestData.put("mobile_number", mobileNumberEditText.text.toString())
                val otpSendRequest = ApiHelper.buildPostRequest(this,
                    "auth/validate-mobile-number", requestData, true)

                // declare callback function for when the request succeeds or fails
                val otpSendCallback = LoginRequestCallback(loadingDialog, this)

                // execute the request
                otpSendRequest.getAsJSONObject(otpSendCallback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // set text listener for mobile number
        val mobileNumberEditText: EditText = findViewById(R.id.mobileNumberEditText)

        // show dialog when the first number is not 8
        mobileNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* Don't care */ }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { /* Don't care */ }

            // Blank text returns early, which also keeps substring(0, 1) in range because
            // non-blank text has at least one character. Typing 7 shows the alert and clears the
            // field, while 812 passes. A leading space also fails, since only the first character
            // is compared.
            override fun afterTextChanged(value: Editable?) {
                // guard for null or empty input
                if (value == null || value.isBlank()) return
                // check for first number
                if (value.toString().substring(0, 1) != "8") {
                    val alertBuilder = AlertDialog.Builder(this@LoginActivity)
                    alertBuilder.setMessage("Mobile number should start with 8")
                    alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                    alertBuilder.create().show()
                    // Clearing the field fires afterTextChanged again with empty text, and the
                    // blank guard ends that second call before it can alert again.
                    mobileNumberEditText.setText("")
                }
            }
        })

        // declare keyboard behavior for this activity
        val rootLayout: LinearLayout = findViewById(R.id.rootLayout)
        rootLayout.setOnClickListener(LoginKeyboardListener(this))
    }
}
