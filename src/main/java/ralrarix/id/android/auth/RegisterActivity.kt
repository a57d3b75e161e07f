/*
 * Collects profile data for a new account and posts it to auth/registration. onCreate builds the
 * date picker, whose listener stores the chosen date in birthday and shows it in the birthday
 * field. The two gender handlers set gender and move the highlight between the options.
 * registerOnClick checks name, email, birthday and age in a fixed order and stops at the first
 * failure with an alert. On success it shows a loading dialog and sends the fields, and
 * RegistrationResponseHandler dismisses that dialog and either shows the error or saves the
 * session and opens the main screen.
 */
package ralrarix.id.android.auth

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener

import app.auth.prompts.ApiHelper
import app.auth.prompts.DialogCancelListener
import app.auth.prompts.InputValidator
import app.auth.prompts.SessionSaver
import app.auth.ui.FinishActivityClickListener
import app.auth.ui.RegisterKeyboardListener
import app.dialog.DatePickerDialog
import app.dialog.LoadingDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class RegisterActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Holds 1 after maleOnClick and 2 after femaleOnClick, and is sent unchanged as the gender
     * value.
     */
    var gender = 1
    /**
     * Starts at the current time and is replaced only by the date picker listener. It is the value
     * both checked by isAdult and formatted for the request.
     */
    var birthday: Calendar = Calendar.getInstance()
    /**
     * Assigned in onCreate, which must run before birthdayOnClick can show it.
     */
    lateinit var datePickerDialog: DatePickerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        // The picker receives the current birthday Calendar, and the listener replaces the field
        // with the selected one. It then shows the date as dd MMM yyyy in US locale, so 5 March
        // 2001 appears as 05 Mar 2001.
        datePickerDialog = DatePickerDialog(birthday, object : DatePickerDialog.DateSelectionListener {
            override fun onDateSelected(dateSelected: Calendar) {
                birthday = dateSelected
                val birthdayTextView: TextView = findViewById(R.id.birthdayEditText)
                birthdayTextView.text = SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(birthday.time)
            }
        })

        // declare keyboard behavior for this activity
        val rootLayout: RelativeLayout = findViewById(R.id.rootLayout)
        rootLayout.setOnClickListener(RegisterKeyboardListener(this))
    }

    /**
     * Each check runs only when every earlier one passed, so the user sees one alert per tap, for
     * the first failing field. The request is built only in the innermost branch.
     */
    @Throws(JSONException::class)
    fun registerOnClick(view: View) {
        // validate input all for empty
        val nameEditText: EditText = findViewById(R.id.nameEditText)
        if (!InputValidator.isNotEmpty(nameEditText)) {
            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setMessage("Please fill in your name.")
            alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
            alertBuilder.create().show()
        } else {
            // validate input for at least longer name
            val nameEditText: EditText = findViewById(R.id.nameEditText)
            // 3 is passed as the minimum, and this runs only once the name is known to be
            // non-empty.
            if (!InputValidator.hasMinLength(nameEditText, 3)) {
                val alertBuilder = AlertDialog.Builder(this)
                alertBuilder.setMessage("Please fill in a longer name.")
                alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                alertBuilder.create().show()
            } else {
                // using email pattern to test the email string
                val emailEditText: EditText = findViewById(R.id.emailEditText)
                if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.text).matches()) {
                    val alertBuilder = AlertDialog.Builder(this)
                    alertBuilder.setMessage("Complete your email address.")
                    alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                    alertBuilder.create().show()
                } else {
                    // validate input for birthday
                    val birthdayEditText: TextView = findViewById(R.id.birthdayEditText)
                    // This checks the displayed text, not the birthday field. Within this class
                    // that text is set only by the date picker listener, so the initial
                    // current-time value cannot get past this point.
                    if (!InputValidator.isNotEmpty(birthdayEditText)) {
                        val alertBuilder = AlertDialog.Builder(this)
                        alertBuilder.setMessage("Complete your Birth Date.")
                        alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                        alertBuilder.create().show()
                    } else {
                        // isAdult receives the Calendar picked by the user, and the alert states a
                        // minimum age of 12 years.
                        if (!InputValidator.isAdult(birthday)) {
                            val alertBuilder = AlertDialog.Builder(this)
                            alertBuilder.setMessage("Minimum age must be 12 years")
                            alertBuilder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
                            alertBuilder.create().show()
                        } else {
                            // show loading view controller
                            val loadingDialog = LoadingDialog(this)
                            // The same dialog is passed to RegistrationResponseHandler, which
                            // dismisses it on both success and error.
                            loadingDialog.show()

                            // format the date for API usage
                            val birthdayString = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                .format(birthday.time)

                            // initialize registration request
                            val registerRequest = ApiHelper.buildPostRequest(this, "auth/registration",
                                JSONObject().apply {

                                // Name and email are read again from the views at request time
                                // rather than reused from the checks above.
                                put("name", findViewById<EditText>(R.id.nameEditText).text.toString())
                                put("email", findViewById<EditText>(R.id.emailEditText).text.toString())
                                put("gender", gender)
                                // The birthday is sent as yyyy-MM-dd, so 5 March 2001 becomes
                                // 2001-03-05. The mobile number put next comes from the
                                // mobileNumber intent extra, and a null value removes that key
                                // from the JSONObject.
                                put("birthday", birthdayString)

                                // set mobile number
                                put("mobile_number", intent.getStringExtra("mobileNumber"))

                                // add  referral conditionally if the value is not empty
                                val referralCodeEditText: EditText = findViewById(R.id.referralCodeEditText)
                                // An empty referral field leaves the key out entirely.
                                // Whitespace-only text is not empty and is sent as is.
                                if (referralCodeEditText.text != null && referralCodeEditText.text.isNotEmpty())
                                put("referral_code", findViewById<EditText>(R.id.referralCodeEditText).text.toString())
                            }, true)

                            // declare callback function for when the registration request succeeds or fails
                            val registerResponseHandler = RegisterActivity.RegistrationResponseHandler(loadingDialog, this)

                            // execute the request
                            registerRequest.getAsJSONObject(registerResponseHandler)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets gender to 1 and gives the male option the black frame and black icon tint, while the
     * female option gets the plain frame and soft grey tint.
     */
    fun maleOnClick(view: View) {
        gender = 1
        val maleLayout: LinearLayout = findViewById(R.id.maleLayout)
        maleLayout.setBackgroundResource(R.drawable.frame_black)

        val femaleLayout: LinearLayout = findViewById(R.id.femaleLayout)
        femaleLayout.setBackgroundResource(R.drawable.frame)

        val iconMale: ImageView = findViewById(R.id.iconMale)
        iconMale.setColorFilter(resources.getColor(R.color.black))

        val iconFemale: ImageView = findViewById(R.id.iconFemale)
        iconFemale.setColorFilter(resources.getColor(R.color.softgrey))
    }

    /**
     * Mirror of maleOnClick with gender 2. The same four views are restyled, only in a different
     * order.
     */
    fun femaleOnClick(view: View) {
        gender = 2
        val maleLayout: LinearLayout = findViewById(R.id.maleLayout)
        maleLayout.setBackgroundResource(R.drawable.frame)

        val iconFemale: ImageView = findViewById(R.id.iconFemale)
        iconFemale.setColorFilter(resources.getColor(R.color.black))

        val iconMale: ImageView = findViewById(R.id.iconMale)
        iconMale.setColorFilter(resources.getColor(R.color.softgrey))

        val femaleLayout: LinearLayout = findViewById(R.id.femaleLayout)
        femaleLayout.setBackgroundResource(R.drawable.frame_black)
    }

    /**
     * Asks for confirmation before leaving, because the entered profile data is discarded.
     */
    fun backButtonOnClick(view: View) {
        // implement alert confirmation
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.apply {
            setMessage("Your profile data won't be saved. Are you sure want to go back to the previous screen?")
            // this@RegisterActivity is needed because inside apply, this refers to the builder.
            // The yes button finishes the activity through FinishActivityClickListener, and no,
            // with a null listener, just closes the dialog.
            setPositiveButton(android.R.string.yes, FinishActivityClickListener(this@RegisterActivity))
            setNegativeButton(android.R.string.no, null)
        }
        alertBuilder.create().show()
    }

    fun birthdayOnClick(view: View) {
        // The picker is shown through the support fragment manager using its own tag.
        datePickerDialog.show(supportFragmentManager, datePickerDialog.tag)
    }

    /**
     * A nested class rather than an inner one, so it keeps the activity in an explicit constructor
     * field along with the loading dialog.
     */
    class RegistrationResponseHandler(private val loadingDialog: LoadingDialog,
                                         private val activity: RegisterActivity) :
        JSONObjectRequestListener {

        override fun onError(anError: ANError) {
            // On error the message is shown first, and then the loading dialog is dismissed if it
            // is still visible.
            ApiHelper.showError(activity, anError)
            loadingDialog.dismissIfShowing()
        }

        override fun onResponse(response: JSONObject) {
            // On success the loading dialog is dismissed before the response is handed to
            // SessionSaver, which saves the session and starts the main screen.
            loadingDialog.dismissIfShowing()
            SessionSaver.saveSessionAndStartMain(activity, response)
        }
    }
}
