/*
 * Needs an "id" argument naming a Promotion in the default Realm and a host that is
 * RewardDetailsActivity; the terms are read once, when the view is created.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.model.Promotion
import io.realm.Realm
import ralrarix.id.android.R
import ralrarix.id.android.activities.RewardDetailsActivity

/**
 * Shows the terms of the reward in the "id" argument; agreeing goes on to item selection.
 */
class TermsAndConditionDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_terms_and_condition, container, false)
        // Without an "id" key getInt gives 0; with no matching row findFirst returns null and the
        // !! throws.
        val reward = Realm.getDefaultInstance().where(Promotion::class.java)
            .equalTo("id", requireArguments().getInt("id")).findFirst()!!
        view.findViewById<TextView>(R.id.termsTextView).text = reward.terms
        view.findViewById<View>(R.id.cancelButton).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.agreeButton).setOnClickListener {
            // After dismissing, the cast of requireActivity() throws ClassCastException when
            // another activity hosts the dialog.
            dismiss()
            (requireActivity() as RewardDetailsActivity).openItemSelection()
        }
        return view
    }
}
