/*
 * The OK handler dismisses the dialog first and then starts MainActivity from the dialog's
 * context.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ralrarix.id.android.MainActivity
import ralrarix.id.android.R

/**
 * Confirms a redemption; OK goes back to the main screen, closing the redemption screens above it.
 */
class RedemptionSuccessDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_redemption_success, container, false)
        view.findViewById<View>(R.id.okButton).setOnClickListener {
            dismiss()
            val intent = Intent(requireContext(), MainActivity::class.java)
            // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
            // keeps that instance, which gets onNewIntent instead of being created again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
        return view
    }
}
