/*
 * Hides the soft keyboard on any click by closing input on the window that holds the form's
 * rootLayout view.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ralrarix.id.android.R
import ralrarix.id.android.activities.RedemptionFormActivity

class HideKeyboardListener(private val activity: RedemptionFormActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val rootLayout = activity.findViewById<View>(R.id.rootLayout)
        val imm: InputMethodManager = rootLayout.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(rootLayout.windowToken, 0)
    }
}
