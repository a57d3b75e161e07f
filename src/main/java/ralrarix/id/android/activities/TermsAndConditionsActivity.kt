/*
 * Displays the text received in its intent extra and nothing else. If the extra is absent,
 * getStringExtra returns null and the text view stays empty.
 */
package ralrarix.id.android.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_terms_and_conditions.*
import ralrarix.id.android.R

/**
 * Shows the terms passed in the "termsAndCondition" extra.
 */
class TermsAndConditionsActivity : AppCompatActivity() {

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)

        termsTextView.text = intent.getStringExtra("termsAndCondition")
    }
}
