/*
 * On click, hides the soft keyboard for searchEditText, empties that field and then asks the
 * fragment to refresh its store list.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ralrarix.id.android.R

class SearchClearListener(private val fragment : StoresFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws if fragment.view is null or has no searchEditText.
        val searchEditText = fragment.view?.findViewById<View>(R.id.searchEditText)!!

        // The cast throws if the edit text's context is null, because a null result cannot become
        // InputMethodManager.
        val imm = searchEditText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)

        fragment.view?.findViewById<EditText>(R.id.searchEditText)!!.setText("")

        // The refresh runs after the text is cleared, so it happens with an empty search field.
        fragment.refreshStoreList()
    }
}
