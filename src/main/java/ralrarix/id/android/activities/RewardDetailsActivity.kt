/*
 * Shows one reward read from the default Realm by the "id" extra, formats its stamp cost, and on
 * redeem compares that cost with the stamp count saved in the "preferences" store. Too few stamps
 * opens a failure dialog. Otherwise a reward with terms opens a terms dialog that is given the
 * reward id, and a reward without terms opens item selection directly. The Realm opened in
 * onCreate stays open while the managed reward is in use, and onDestroy closes it through the
 * reward.
 */
package ralrarix.id.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ralrarix.id.android.R

import app.dialog.FailedRedemptionDialog
import app.dialog.TermsAndConditionDialog
import app.model.Promotion

import io.realm.Realm

import io.realm.RealmQuery

import kotlinx.android.synthetic.main.activity_reward_details.*

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class RewardDetailsActivity : AppCompatActivity(){

    lateinit var reward: Promotion
    var rewardId: Int = 0

    fun closeIconOnClick(view: View){
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_details)

        rewardId = intent.getIntExtra("id", 0)

        val realm = Realm.getDefaultInstance()
        realm.b()
        val query = RealmQuery(realm, Promotion::class.java)
        query.equalTo("id", rewardId)
        // Throws when no local reward has this id, so the reward must already be stored before the
        // screen opens.
        reward = query.findFirst()!!

        nameTextView.text = reward.name
        rewardImage.setImageURI(reward.imageUrl)

        // Thousands are grouped with '.'
        var numberFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat
        // Locale.US separators are used but grouping is switched to '.', so a cost of 12500 stamps
        // shows as "12.500".
        var formatRp = numberFormat.decimalFormatSymbols
        formatRp.groupingSeparator = '.'
        numberFormat.decimalFormatSymbols = formatRp

        stampsToRedeem.text = numberFormat.format(reward.stampsToRedeem.toDouble()).toString()

        descriptionTextView.text = reward.description

        if (reward.terms.isNullOrEmpty()) {
            termsAndConditionTextView.visibility = View.GONE
        } else {
            termsAndConditionTextView.visibility = View.VISIBLE
        }
    }

    fun redeemButtonOnClick(view: View){
        val sharedPref = getSharedPreferences("preferences", Context.MODE_PRIVATE)
        // A missing count reads as 0, so with no saved stamps only rewards costing 0 or less get
        // past the check.
        val stamps = sharedPref.getInt("stamps", 0)

        // Equal counts pass: 50 stamps against a cost of 50 proceeds, while 49 shows the failure
        // dialog.
        if(stamps < reward.stampsToRedeem) {
            val dialog = FailedRedemptionDialog()
            dialog.show(supportFragmentManager, "redemption-failed")
        } else {
            // Rewards with terms go through the terms dialog before item selection
            val terms = reward.terms?.trim()
            // The terms are trimmed first, so terms made only of whitespace count as none here and
            // go straight to item selection.
            if(terms.isNullOrEmpty()) {
                openItemSelection()
            } else {
                val rewardId = reward.id
                val dialog = TermsAndConditionDialog()
                val args = Bundle()
                args.putInt("id", rewardId)
                dialog.arguments = args
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm instance opened in onCreate by reaching it through the managed reward;
        // this throws if reward was never assigned.
        reward.realm.close()
    }

    fun termsAndConditionOnClick(view: View){
        val termsAndCondition = reward.terms!!
        val intent = Intent(this, TermsAndConditionsActivity::class.java)
        intent.putExtra("termsAndCondition", termsAndCondition)
        startActivity(intent)
    }

    fun openItemSelection() {
        val intent = Intent(this, ItemSelectionActivity::class.java)
        // Item selection receives the id under "rewardId", not under the "id" key this activity
        // reads.
        intent.putExtra("rewardId", reward.id)
        startActivity(intent)
    }

}
