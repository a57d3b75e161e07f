/*
 * Shows the chosen rewards as a read-only list with one row per entry of the given JSON array.
 * Each row inflates chosen_reward_item and shows the entry's "type" and "item" fields as "type:
 * item". The row count is the array length at the moment RecyclerView asks, so the array must not
 * shrink between a count and a bind.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import kotlinx.android.synthetic.main.chosen_reward_item.view.*
import org.json.JSONArray
import org.json.JSONObject

class ChosenRewardAdapter(context: Context, val selectedItems: JSONArray)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.chosen_reward_item, parent, false)

        return ChosenRewardViewHolder(v)
    }

    override fun getItemCount(): Int = selectedItems.length()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a ChosenRewardViewHolder.
        holder as ChosenRewardViewHolder

        // Rebuilding the object from the entry's string form works whether the entry is a
        // JSONObject or a JSON string; getString throws JSONException if "type" or "item" is
        // missing, so {"type":"Drink","item":"Latte"} shows "Drink: Latte".
        val itemObject = JSONObject(selectedItems[position].toString())
        val itemType = itemObject.getString("type")
        val itemName = itemObject.getString("item")

        holder.chosenRewardText.text = "$itemType: $itemName"
    }

    inner class ChosenRewardViewHolder(
            itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chosenRewardText = itemView.chosenRewardTextView
    }

}
