/*
 * Binds each Reward in a Realm result set to an item_activity row in a RecyclerView, with the
 * count and the rows read straight from the results by position. The holder picks its text and
 * icon from the reward's type: 0 shows the quantity as grouped points, 1 shows the redeemed title,
 * and any other type sets neither, so a recycled row keeps what it showed before. The second line
 * always joins the formatted validUntil date with the subtitle.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import com.facebook.drawee.view.SimpleDraweeView
import app.model.Reward
import io.realm.RealmResults
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * ActivityAdapter is an adapter for showing the history of earned and redeemed points
 */
class ActivityAdapter(context: Context, private val activities: RealmResults<Reward>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ActivityHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_activity, parent, false))

    override fun getItemCount(): Int {
        return activities.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only ActivityHolder, and !! asserts that
     * the results return an element at every position below getItemCount.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivityHolder).bind(activities[position]!!)
    }

    inner class ActivityHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val nameView : TextView = view.findViewById(R.id.nameTextView) as TextView
        val iconView = view.findViewById(R.id.iconImage) as SimpleDraweeView
        private val priceView: TextView = view.findViewById(R.id.timeAndPlaceTextView) as TextView

        init {
            view.setOnClickListener(this)
        }

        fun bind(reward: Reward) = with(reward){
            if (type == 0) {
                // US number format with '.' as the grouping separator
                val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                // The symbols are taken out, changed and set back because DecimalFormat hands out
                // a copy, so changing it alone would not affect the formatter; with '.' as
                // separator, 1234567 is shown as "1.234.567".
                val symbols = formatter.decimalFormatSymbols
                symbols.groupingSeparator = '.'
                formatter.decimalFormatSymbols = symbols
                nameView.text = "Earned ${formatter.format(quantity)} Points"
                iconView.setBackgroundResource(R.drawable.ic_activity_earnpoint)
            } else if (type == 1) {
                nameView.text = "Redeemed $title"
                iconView.setBackgroundResource(R.drawable.ic_activity_redeem)
            }
            // A null validUntil makes the date part empty, so the line then begins with " at "; hh
            // with a gives 12-hour time followed by an AM/PM marker.
            priceView.text = "${reward.validUntil?.let { SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(it) } ?: ""} at ${reward.subtitle}"
        }

        override fun onClick(v: View?) {}
    }
}
