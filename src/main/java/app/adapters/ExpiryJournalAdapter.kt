/*
 * Lists stamp expiration entries, each row showing its stamp count, its expiry date and how many
 * days are left. bind counts whole days from the start of today up to expiryDate. Counts from 0 to
 * 10 get red text with the icon shown, and all other counts get grey text with the icon hidden.
 * The last row hides its separator. datas is a var, so swapping in new results needs the adapter
 * to be notified before RecyclerView sees the change.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import app.auth.prompts.hide
import app.auth.prompts.show
import app.model.StampsExpirationJournal
import io.realm.RealmResults
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ExpiryJournalAdapter(private val context: Context, var datas: RealmResults<StampsExpirationJournal>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ExpiryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stamps_expiry_journal, parent, false))

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExpiryHolder).bind(datas[position]!!, position)
    }

    inner class ExpiryHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val dateView : TextView = view.findViewById(R.id.dateTextView) as TextView
        val pointView = view.findViewById(R.id.pointTextView) as TextView
        val dayView = view.findViewById(R.id.dayTextView) as TextView
        val iconView = view.findViewById(R.id.iconImageView) as ImageView
        val separatorView = view.findViewById<View>(R.id.separatorView)

        fun bind(journal: StampsExpirationJournal, position: Int) = with(journal){
            pointView.text = "${stamps}"
            dateView.text = "Until ${SimpleDateFormat("dd MMM yyyy", Locale.US).format(expiryDate)}"
            val expDate = journal.expiryDate!!
            val today = Calendar.getInstance()
            // Setting today back to midnight makes the count start at the beginning of the day, so
            // an expiry later today gives a diff of a few hours and a count of 0.
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            val now = today.time
            val diff = expDate.time - now.time
            // DAYS.convert truncates toward zero: 47 hours gives 1, and an expiry 30 hours before
            // midnight gives -1, which falls to the else branch.
            val day = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
            // Counts 2 to 10, 1 and 0 all share the red text and visible icon; only the wording
            // differs, singular for 1 and "Today" for 0.
            if (day in 2..10) {
                dayView.text = "${day} More days"
                iconView.show()
                dayView.setTextColor(context.resources.getColor(R.color.red))
            } else if (day == 1) {
                dayView.text = "${day} More day"
                iconView.show()
                dayView.setTextColor(context.resources.getColor(R.color.red))
            } else if (day == 0) {
                dayView.text = "Today"
                iconView.show()
                dayView.setTextColor(context.resources.getColor(R.color.red))
            } else {
                dayView.text = "${day} More days"
                iconView.hide()
                dayView.setTextColor(context.resources.getColor(R.color.darkGrey))
            }
            // The position passed in from onBindViewHolder is checked against the current size,
            // and the separator is set both ways because holders are recycled.
            if (position == datas.size - 1)
                separatorView.hide()
            else
                separatorView.show()
        }

    }
}
