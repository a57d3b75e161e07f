/*
 * Shows a flat list that mixes area headings and stores, using each item's storeNumber as its view
 * type. Type 1 inflates area_item and every other type inflates store_item, but both use
 * StoreViewHolder. Only rows of type 2 record a groupId, and only they react to a tap by opening
 * StoreDetailActivity with that groupId as the "id" extra. Rows come from the constructor's items
 * list, which inside the class takes precedence over the companion's list of the same name.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import ralrarix.id.android.activities.StoreDetailActivity

class StoreAdapter(val context: Context, var items: ArrayList<StoreItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        var items = ArrayList<StoreItem>()
    }

    override fun getItemCount() = items.size

    class StoreItem(val name: String?,
                    val groupId: Int?,
                    val storeNumber: Int?,
                    val hideSeparator: Boolean)

    /**
     * storeNumber must be non-null for every item, since the !! throws otherwise; its value is the
     * view type used below.
     */
    override fun getItemViewType(position: Int) = items[position].storeNumber!!

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StoreViewHolder
        val item = items[position]
        holder.nameText.text = item.name

        // The separator is set in both branches because holders are recycled and keep the last
        // row's visibility.
        if (item.hideSeparator)
        {
            holder.separatorView.visibility = View.GONE
        }
        else
        {
            holder.separatorView.visibility = View.VISIBLE
        }

        // set the groupId
        if (holder.itemViewType == 2)
        {
            // Type 2 items must carry a non-null groupId; other rows leave the holder's previous
            // groupId in place.
            holder.groupId = item.groupId!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both layouts must contain the R.id.name and R.id.view2 views, since StoreViewHolder
        // looks them up for either type.
        return if (viewType == 1)
        {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.area_item, parent, false)
            StoreViewHolder(v)
        }
        else
        {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.store_item, parent, false)
            StoreViewHolder(v)
        }
    }

    inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Stays 0 until a type 2 row is bound, and is read when the row is tapped.
         */
        var groupId = 0
        var nameText: TextView = itemView.findViewById(R.id.name)
        var separatorView: View = itemView.findViewById(R.id.view2)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Taps on rows of any other type do nothing.
            if (itemViewType == 2)
            {
                // launch new activity
                val intent = Intent(context, StoreDetailActivity::class.java)
                intent.putExtra("id", groupId)
                context.startActivity(intent)
            }
        }
    }
}
