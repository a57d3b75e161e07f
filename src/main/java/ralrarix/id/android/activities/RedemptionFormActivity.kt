/*
 * Collects recipient name, phone, province, city and address for a reward and forwards them to
 * RedemptionConfirmationActivity. Province and city are picked in AreaSelectionActivity through
 * startActivityForResult, and onActivityResult tells the replies apart by request code. Each text
 * watcher calls updateNextButtonState, which enables Next only when minimum lengths are met. When
 * confirmation returns RESULT_OK the form finishes, and the Realm holding the reward is closed in
 * onDestroy.
 */
package ralrarix.id.android.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.auth.prompts.DialogCancelListener
import app.auth.prompts.InputValidator
import app.model.Promotion
import app.ui2.HideKeyboardListener
import app.ui2.HideKeyboardOnClickListener
import app.ui2.RedemptionFormCancelListener
import app.ui2.RedemptionFormShowListener
import ralrarix.id.android.R
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_redemption_form.*

class RedemptionFormActivity : AppCompatActivity() {
    // Looked up by the "id" extra in onCreate; its Realm is closed in onDestroy.
    lateinit var reward: Promotion
    // Set only from the province picker's result; empty means no province was picked, which makes
    // cityOnClick refuse to open the city list.
    var province: String = ""

    // The three codes must differ, because onActivityResult uses them to decide which field a
    // result fills.
    private val confirmationRequestCode = 1
    private val provinceRequestCode = 10
    private val cityRequestCode = 20

    fun cityOnClick(view: View) {
        // The city list needs a province, passed below as the "province" extra, so the user is
        // told to pick one first.
        if (province == "") {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Select the province first")

            builder.setPositiveButton("OK", DialogCancelListener.INSTANCE)
            val dialog = builder.create()
            dialog.show()

            return
        }

        val intent = Intent(this, AreaSelectionActivity::class.java)
        intent.putExtra("province", province)

        startActivityForResult(intent, cityRequestCode)
    }

    fun closeIconOnClick(view: View) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Your data won't be saved. Are you sure you want to go back to the previous page?")

        // Go Back is handled by RedemptionFormCancelListener; a null listener on Cancel just
        // dismisses the dialog.
        builder.setPositiveButton("Go Back", RedemptionFormCancelListener(this))
        builder.setNegativeButton("Cancel", null)

        val dialog: AlertDialog = builder.create()

        dialog.setOnShowListener(RedemptionFormShowListener(dialog, this))
        dialog.show()
    }

    fun nextButtonOnClick(view: View) {
        val recipientName = fullNameEditText.text.toString()
        val postalCode = postalCodeEditText.text.toString()
        // This local shadows the province field and reads the text box instead.
        val province =  provinceEditText.text.toString()
        val city = cityEditText.text.toString()
        val address = addressEditText.text.toString()
        var phone = phoneEditText.text.toString()

        val rewardId = reward.id

        //on click, launch the redemption confirmation activity
        val intent = Intent(this, RedemptionConfirmationActivity::class.java)

        intent.putExtra("id", rewardId)
        intent.putExtra("phone", phone)
        intent.putExtra("recipientName", recipientName)
        intent.putExtra("province", province)
        intent.putExtra("city", city)
        intent.putExtra("address", address)
        intent.putExtra("postalCode", postalCode)

        // The confirmation screen's result later reaches onActivityResult with
        // confirmationRequestCode.
        startActivityForResult(intent, confirmationRequestCode)

        // Runs right after launching confirmation, so this form already reports RESULT_OK to its
        // caller before the redemption finishes.
        setResult(Activity.RESULT_OK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == confirmationRequestCode) {
                // Confirmation sets RESULT_OK only after a successful redemption, so the form
                // closes then; any other result leaves it open for edits.
                finish()
            } else if (requestCode == provinceRequestCode) {
                //Clear city if a new province is selected
                if (data?.getStringExtra("areaName") != province) {
                    cityEditText.setText("")
                }

                // The reply must carry "areaName", since the !! throws otherwise.
                province = data?.getStringExtra("areaName")!!
                provinceEditText.setText(province)
            } else if (requestCode == cityRequestCode) {
                cityEditText.setText(data?.getStringExtra("areaName"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redemption_form)

        //Set up OnClickListener to handle click outside EditTexts
        rootLayout.setOnClickListener(HideKeyboardListener(this))

        val rewardId = intent.getIntExtra("id", 0)

        //Query reward details
        val realm = Realm.getDefaultInstance()

        reward = realm.where(Promotion::class.java).equalTo("id", rewardId).findFirst()!!

        // Runs once before the watchers exist so Next starts disabled; the prefilled text set at
        // the end of onCreate then fires the watchers again.
        updateNextButtonState()

        //Add listeners for validation
        fullNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })

        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })

        addressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })

        provinceEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })

        cityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButtonState()
            }

        })

        baseLayout.setOnClickListener(HideKeyboardOnClickListener(this))

        //Preset fields with values from preferences
        val preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val editor = preferences.edit()

        // setText fires the watchers attached above, so the button state already reflects these
        // saved values.
        phoneEditText.setText(preferences.getString("mobileNumber", "")!!)
        fullNameEditText.setText(preferences.getString("name", "")!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        reward.realm.close()
    }

    fun provinceOnClick(view: View) {
        // Started without a "province" extra, unlike the city picker in cityOnClick.
        startActivityForResult(
            Intent(this, AreaSelectionActivity::class.java),
            provinceRequestCode)
    }

    // Name needs 3 characters, phone 10, city 4 and address 10; province length is not checked.
    // For example, a two-letter name keeps Next disabled even when every other field passes.
    fun updateNextButtonState() {
        if (InputValidator.hasMinLength(fullNameEditText, 3) &&
            InputValidator.hasMinLength(phoneEditText, 10) &&
            InputValidator.hasMinLength(cityEditText, 4) &&
            InputValidator.hasMinLength(addressEditText,10)) {
            buttonNext.isEnabled = true
            buttonNext.setTextColor(resources.getColor(R.color.white))
            return
        }
        buttonNext.isEnabled = false
        buttonNext.setTextColor(resources.getColor(R.color.darkGrey))
    }
}
