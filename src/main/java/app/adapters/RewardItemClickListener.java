/*
 * Opens an ItemSelectionDialog for one reward slot, offering the voucher's items minus those the
 * hosting ItemSelectionActivity already holds as selected. The slot's TextView supplies the
 * current choice and is handed to an ItemSelectionCallback, which serves as the dialog's listener.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.ItemSelectionDialog;

import app.model.Voucher;

import ralrarix.id.android.activities.ItemSelectionActivity;

import io.realm.RealmList;

import java.util.ArrayList;

public final class RewardItemClickListener implements View.OnClickListener {
    public final Voucher rewardItem;
    public final ProductSelectionAdapter productSelectionAdapter;
    public final TextView rewardItemTextView;

    public RewardItemClickListener(Voucher rewardItem, ProductSelectionAdapter productSelectionAdapter, TextView rewardItemTextView) {
        this.rewardItem = rewardItem;
        this.productSelectionAdapter = productSelectionAdapter;
        this.rewardItemTextView = rewardItemTextView;
    }

    @Override
    public final void onClick(View view) {
        Voucher rewardItem = this.rewardItem;
        ProductSelectionAdapter productSelectionAdapter = this.productSelectionAdapter;
        TextView rewardItemTextView = this.rewardItemTextView;
        RealmList rewardItems = rewardItem.getItems();
        // Copying into a new ArrayList keeps removeAll from altering the voucher's own RealmList.
        ArrayList items = new ArrayList<>(rewardItems);
        // Offer only items not chosen yet, keeping the current choice selectable.
        items.removeAll(((ItemSelectionActivity) productSelectionAdapter.context).selectedItems);
        CharSequence text = rewardItemTextView.getText();
        // Example: items A, B, C with A and B selected and the slot showing A leaves C, then A is
        // added back, giving C, A; an empty slot adds nothing.
        if (text.length() > 0 && !items.contains(rewardItemTextView.getText().toString())) {
            items.add(rewardItemTextView.getText().toString());
        }
        Context context = productSelectionAdapter.context;
        String rewardItemId = String.valueOf(rewardItem.getName());
        String currentItem = rewardItemTextView.getText().toString();
        ItemSelectionCallback listener = new ItemSelectionCallback(rewardItemTextView);
        ItemSelectionDialog dialog = new ItemSelectionDialog(context, rewardItemId, currentItem, items, listener);
        // The adapter's context is cast to ItemSelectionActivity both here and above, so this
        // listener only works inside that activity.
        dialog.show(((ItemSelectionActivity) productSelectionAdapter.context).getSupportFragmentManager(), dialog.getTag());
    }
}
