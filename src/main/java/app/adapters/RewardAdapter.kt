/*
 * Shows Promotion items as item_reward rows with an image and a name. bind copies the promotion id
 * into the public rewardId, so the current id lives on the holder, which is passed together with
 * this adapter to the RewardDetailsClickListener set once in init.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import com.facebook.drawee.view.SimpleDraweeView
import app.model.Promotion

class RewardAdapter(@JvmField val context: Context, val rewards: List<Promotion>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = RewardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reward, parent, false))

    override fun getItemCount(): Int {
        return rewards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RewardHolder).bind(rewards[position])
    }

    inner class RewardHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView = view.findViewById(R.id.image) as SimpleDraweeView
        private val nameView : TextView = view.findViewById(R.id.nameTextView) as TextView
        @JvmField var rewardId = 0

        init {
            val root = view.findViewById(R.id.rootLayout) as LinearLayout
            view.setOnClickListener(RewardDetailsClickListener(this@RewardAdapter, this))
        }

        fun bind(reward: Promotion) = with(reward){
            // Overwritten on every bind, so a recycled holder carries the id of the row it is
            // showing now.
            rewardId = id
            // The image is loaded from imageUrl and name supplies the caption.
            imageView.setImageURI(reward.imageUrl)
            nameView.text = reward.name
        }
    }
}
