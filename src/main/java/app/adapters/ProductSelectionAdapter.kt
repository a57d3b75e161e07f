/*
 * Lists vouchers from a Realm query, one row each, showing the voucher name and a tappable field
 * for choosing an item. Tapping that field hands the voucher, this adapter and the field itself to
 * RewardItemClickListener, which carries out the pick. The row count follows the live size of the
 * RealmResults, so rows track the query as it changes.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmResults
import app.model.Voucher
import ralrarix.id.android.R
import kotlinx.android.synthetic.main.product_selection_item.view.*

class ProductSelectionAdapter(@JvmField val context: Context, val rewardItems: RealmResults<Voucher>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.product_selection_item, parent, false)
        return ProductViewHolder(v)
    }

    override fun getItemCount(): Int = rewardItems.size

    // Each bind attaches a new click listener, which replaces the one left by the row this
    // recycled holder last showed.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProductViewHolder
        val rewardItem = rewardItems[position]

        // The !! throws if the result at this position is null, and name must also be non-null for
        // the hint below.
        val id = rewardItem!!.uuid
        holder.nameText.text = rewardItem.name

        val rewardItemView = holder.rewardItemText
        // The hint takes the first space-separated word of the name, lowercased with the default
        // locale, so "Large Coffee" gives "Select a large size item".
        rewardItemView.hint = "Select a ${rewardItem.name!!.toLowerCase().split(" ")[0]} size item"
        rewardItemView.setOnClickListener(RewardItemClickListener(
                rewardItem,
                this,
                rewardItemView))
    }

    inner class ProductViewHolder(
            itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameText = itemView.nameTextView
        var rewardItemText = itemView.rewardItemTextView
    }
}
