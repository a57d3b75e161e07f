/*
 * Shows the referral code stored in preferences and lets the user share a message built from the
 * stored referral wording through the system share chooser.
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.auth.prompts.PreferencesManager
import ralrarix.id.android.R
import kotlinx.android.synthetic.main.activity_referral.*

class ReferralActivity : AppCompatActivity() {
    lateinit var preferences: PreferencesManager

    fun backOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        preferences = PreferencesManager(this)

        referralCodeTextView.text = preferences.getString("referralCode")
    }

    fun shareButtonOnClick(view: View) {
        // Every "{referral_code}" in the wording is replaced; for example, "Use {referral_code}"
        // with code ABC becomes "Use ABC".
        val wording: String = preferences.getString("referralWording").replace("{referral_code}",
            preferences.getString("referralCode"))

        val sendIntent: Intent = Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, wording)

        // The chooser asks the user to pick a target app on each share.
        val shareIntent = Intent.createChooser(sendIntent, "Share")
        startActivity(shareIntent)
    }
}
