/*
 * All state is fixed at construction. onCreateView builds one row per entry of items, and each
 * row's listener receives the dialog and that row's text, from which context, rewardItemId,
 * currentItem and listener can be read.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ralrarix.id.android.R;

import java.util.List;

/**
 * Lists the items a voucher slot may take; tapping one reports it with the slot's current item.
 */
public final class ItemSelectionDialog extends DialogFragment {
    public final Context context;
    public final String rewardItemId;
    public final String currentItem;
    public final List<String> items;
    public final ItemSelectionListener listener;

    public ItemSelectionDialog(Context context, String rewardItemId, String currentItem, List<String> items, ItemSelectionListener listener) {
        this.context = context;
        this.rewardItemId = rewardItemId;
        this.currentItem = currentItem;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_item_selection, container, false);
        LinearLayout itemsLayout = view.findViewById(R.id.itemsLayout);
        // Rows follow the list's order. An empty list leaves only the close button, and a repeated
        // entry gives two rows with the same text.
        for (String item : items) {
            // Inflated with itemsLayout as parent but not attached, so the row gets LinearLayout
            // params before addView; the cast requires the option layout's root to be a TextView.
            TextView row = (TextView) inflater.inflate(R.layout.item_selection_option, itemsLayout, false);
            row.setText(item);
            row.setOnClickListener(new PickerItemSelectListener(this, item));
            itemsLayout.addView(row);
        }
        view.findViewById(R.id.closeButton).setOnClickListener(new PickerDismissListener(this));
        return view;
    }

    public interface ItemSelectionListener {
        void onItemSelected(Context parentContext, String currentlySelectedItem, String previousSelectedItem, String itemType);
    }
}
