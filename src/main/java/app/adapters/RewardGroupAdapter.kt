/*
 * Groups promotions by their stampsToRedeem value and shows one row per group, with the stamp
 * count and a nested two-column grid of that group's promotions. The grouping runs once in init,
 * so later changes to the Realm results do not change groups. Each bind gives the inner
 * RecyclerView a fresh RewardAdapter over the group's promotions.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmResults
import app.model.Promotion
import ralrarix.id.android.R
import kotlinx.android.synthetic.main.item_reward_group.view.*

class RewardGroupAdapter(val context: Context, realmRewards: RealmResults<Promotion>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    var groups = ArrayList<RewardGroup>()

    init {
        // mutableMapOf keeps insertion order, so groups appear in the order each stamp count first
        // occurs in the results, not sorted; costs 5, 10, 5 for a, b, c give [5: a, c] then [10:
        // b].
        val map = mutableMapOf<Int, ArrayList<Promotion>>()
        for (reward in realmRewards)
        {
            if (!map.containsKey(reward.stampsToRedeem)) {
                map[reward.stampsToRedeem] = arrayListOf()
            }

            // The !! cannot fail because the key was added just above if it was missing.
            map[reward.stampsToRedeem]!!.add(reward)
        }

        for ((points, rewards) in map)
        {
            groups.add(RewardGroup(points, rewards))
        }
    }

    class RewardGroup(val points: Int, val rewards: List<Promotion>)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reward_group, parent, false)
        return GroupViewHolder(view)
    }

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GroupViewHolder
        val group = groups[position]

        holder.pointText.text = "${group.points}"

        // A new layout manager and adapter are set on every bind, replacing whatever the recycled
        // row held before.
        holder.recyclerView.layoutManager = GridLayoutManager(context, 2)
        holder.recyclerView.adapter = RewardAdapter(context, group.rewards)
    }

    inner class GroupViewHolder(
            itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pointText: TextView = itemView.pointTextView
        val recyclerView: RecyclerView = itemView.recyclerView
    }
}
