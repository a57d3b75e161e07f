/*
 * Click listener for the redemption form that dismisses the soft keyboard, using the rootLayout
 * view's window token to pick the form's window.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ralrarix.id.android.R
import ralrarix.id.android.activities.RedemptionFormActivity

class HideKeyboardOnClickListener(private val activity: RedemptionFormActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val rootLayout = activity.findViewById<View>(R.id.rootLayout)
        val imm = rootLayout.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(rootLayout.windowToken, 0)
    }
}
