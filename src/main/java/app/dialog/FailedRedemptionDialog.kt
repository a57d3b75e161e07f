/*
 * Stateless dialog built from dialog_failed_redemption; the close button is the only control set
 * up, and its listener is given this dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ralrarix.id.android.R

/**
 * Tells the member that the stamp balance is below the reward's cost.
 */
class FailedRedemptionDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_failed_redemption, container, false)
        view.findViewById<View>(R.id.closeButton).setOnClickListener(PickerCloseListener(this))
        return view
    }
}
