package app.dialog;

import android.view.View;

/**
 * Reports the tapped item with the slot's previous item and the reward item id, then calls dismiss.
 */
public final class PickerItemSelectListener implements View.OnClickListener {
    public final ItemSelectionDialog itemSelectionDialog;
    public final String item;

    public PickerItemSelectListener(ItemSelectionDialog itemSelectionDialog, String item) {
        this.itemSelectionDialog = itemSelectionDialog;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ItemSelectionDialog itemSelectionDialog = this.itemSelectionDialog;
        // currentItem is the slot's value from before this pick, so the listener receives both the
        // old and the new item.
        itemSelectionDialog.listener.onItemSelected(itemSelectionDialog.context, this.item, itemSelectionDialog.currentItem, itemSelectionDialog.rewardItemId);
        itemSelectionDialog.dismiss();
    }
}
