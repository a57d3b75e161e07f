/*
 * Shows one voucher found in the default Realm by its required "code" extra: its picture, name,
 * end date and instructions, plus a description only when it is non-empty. A terms link appears
 * only when the voucher has terms, and tapping it passes them to TermsAndConditionsActivity under
 * "termsAndCondition".
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import app.model.Voucher2

import io.realm.Realm

import io.realm.RealmQuery

import kotlinx.android.synthetic.main.activity_voucher_details.*

import java.text.SimpleDateFormat
import java.util.Locale

class VoucherDetailsActivity : AppCompatActivity() {

    lateinit var voucher : Voucher2

    fun closeIconOnClick(view: View){
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_details)

        val code = intent.getStringExtra("code")!!
        val realm = Realm.getDefaultInstance()
        realm.b()
        val query = RealmQuery(realm, Voucher2::class.java)
        query.equalTo("code", code)
        // Throws if no stored voucher has this code.
        voucher = query.findFirst()!!

        voucherImage.setImageURI(voucher.pictureUrl)
        voucherTextView.text = voucher.name
        // The end date prints as a two-digit day, a short English month name and a four-digit
        // year, fixed to Locale.US whatever the device language.
        validityTextView.text = "Valid until " + voucher.endDate?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) }
        instructionsTextView.text = voucher.instructions

        if (voucher.description != null && voucher.description != ""){
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = voucher.description
        } else {
            descriptionTextView.visibility = View.GONE
        }

        if (voucher.termsAndConditions.isNullOrEmpty()) {
            termsAndConditionTextView.visibility = View.GONE
        } else {
            termsAndConditionTextView.visibility = View.VISIBLE
        }
    }

    fun termsAndConditionOnClick(view: View){
        // The link is shown only when the terms are non-empty, so the non-null assertion holds for
        // taps on it.
        val termsAndCondition = voucher.termsAndConditions!!
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra("termsAndCondition", termsAndCondition)
        startActivity(intent)
    }
}
