/*
 * Set on the login screen's background view. The tapped view's window token names the window whose
 * keyboard closes, and 0 passes no extra hide flags.
 */
package app.auth.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import ralrarix.id.android.auth.LoginActivity

/**
 * A tap on the screen's background hides the soft keyboard.
 */
class LoginKeyboardListener(private val activity: LoginActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
