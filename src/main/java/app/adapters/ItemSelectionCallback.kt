/*
 * Handles a pick from the item selection dialog by writing the chosen text into the given TextView
 * and recording it in the hosting ItemSelectionActivity's selection state. It then asks that
 * activity to refresh its next button. The dialog's context must be that activity, or the cast
 * throws ClassCastException.
 */
package app.adapters

import android.content.Context
import android.widget.TextView
import ralrarix.id.android.activities.ItemSelectionActivity
import app.dialog.ItemSelectionDialog

class ItemSelectionCallback(private val textView: TextView)
    : ItemSelectionDialog.ItemSelectionListener {

    override fun onItemSelected(
            parentContext: Context,
            currentlySelectedItem: String,
            previousSelectedItem: String,
            itemType: String) {

        textView.text = currentlySelectedItem

        val activity = parentContext as ItemSelectionActivity

        // An empty previous value means this field had no earlier pick; otherwise the old pick is
        // removed first, so a re-pick replaces it instead of adding beside it.
        if (previousSelectedItem != "") {
            activity.selectedItems.remove(previousSelectedItem)
        }

        activity.selectedItems.add(currentlySelectedItem)
        // Keyed by item type, so a later pick of the same type overwrites the earlier one.
        activity.selectedItemMapping[itemType] = currentlySelectedItem
        activity.updateNextButton()
    }
}
