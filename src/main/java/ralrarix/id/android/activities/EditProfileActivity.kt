/*
 * Loads the member's profile into a form, validates the edits and posts them back. onCreate first
 * shows the name cached in preferences, then overwrites name and email once the sync reply
 * arrives, saving that reply through SessionSaver before touching the fields. saveButtonOnClick
 * runs the checks and keeps a loading dialog up for the whole update call, dismissing it on either
 * outcome before it saves the reply or shows the error.
 */
package ralrarix.id.android.activities

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.auth.prompts.ApiHelper
import app.auth.prompts.InputValidator
import app.auth.prompts.PreferencesManager
import app.auth.prompts.SessionSaver
import app.dialog.LoadingDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import kotlinx.android.synthetic.main.activity_edit_profile.*
import org.json.JSONObject
import ralrarix.id.android.R

/**
 * Edits the member's name and email. The form is filled from profiles/sync; a saved change goes to
 * profiles/update, whose answer is stored like a sync, and the screen closes with RESULT_OK.
 */
class EditProfileActivity : AppCompatActivity() {

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        // The cached name shows at once, so the field is not blank while the sync request is in
        // flight. The reply then replaces it.
        nameEditText.setText(PreferencesManager(this).getString("name"))
        ApiHelper.buildGetRequest(this, "profiles/sync").getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                SessionSaver.saveUserData(this@EditProfileActivity, response)
                nameEditText.setText(response.getString("name"))
                // optString yields an empty string when the reply has no email, whereas the name
                // is read with getString and must be present.
                emailEditText.setText(response.optString("email"))
            }

            override fun onError(anError: ANError) {
                ApiHelper.showError(this@EditProfileActivity, anError)
            }
        })
    }

    fun saveButtonOnClick(view: View) {
        // Same checks as registration: a name of at least 3 letters and a well-formed email.
        val message = if (!InputValidator.hasMinLength(nameEditText, 3)) {
            "Please fill in a longer name."
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.text).matches()) {
            "Complete your email address."
        } else {
            null
        }
        // Only the first failing check is reported, so a short name hides a bad email. The dialog
        // only informs, and the fields keep what was typed.
        if (message != null) {
            AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", null).create().show()
            return
        }

        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()
        val params = JSONObject()
        params.put("name", nameEditText.text.toString())
        params.put("email", emailEditText.text.toString())
        ApiHelper.buildPostRequest(this, "profiles/update", params).getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                // The dialog is dismissed on both branches, so a finished request never leaves the
                // screen blocked.
                loadingDialog.dismissIfShowing()
                SessionSaver.saveUserData(this@EditProfileActivity, response)
                // On error the activity stays open with the form intact so the member can try
                // again. Only success reports RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(anError: ANError) {
                loadingDialog.dismissIfShowing()
                ApiHelper.showError(this@EditProfileActivity, anError)
            }
        })
    }
}
