package app.dialog;

import android.view.View;

/**
 * Calls only dismiss(). The listener is not told, so the slot keeps its current item.
 */
public final class PickerDismissListener implements View.OnClickListener {
    public final ItemSelectionDialog itemSelectionDialog;

    public PickerDismissListener(ItemSelectionDialog itemSelectionDialog) {
        this.itemSelectionDialog = itemSelectionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.itemSelectionDialog.dismiss();
    }
}
