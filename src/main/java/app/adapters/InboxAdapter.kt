/*
 * Shows Notification items as item_inbox rows with a title, a creation date and a read or unread
 * icon. The click listener is set in bind rather than when the holder is created, so each rebind
 * replaces the old one with a NotificationClickListener carrying this adapter and the current
 * notification.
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
import app.model.Notification
import java.text.SimpleDateFormat
import java.util.Locale

class InboxAdapter(@JvmField val context: Context, private var notifications: List<Notification>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inbox, parent, false)
        return InboxHolder(view)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InboxHolder).bind(notifications[position])
    }

    inner class InboxHolder (view: View) : RecyclerView.ViewHolder(view) {
        private val iconView: ImageView = view.findViewById(R.id.inboxIconView)
        private val titleView: TextView = view.findViewById(R.id.inboxTitleTextView)
        private val dateView: TextView = view.findViewById(R.id.inboxDateTextView)

        fun bind(notification: Notification) = with(notification)  {
            titleView.text = title
            // A null created date sets the text to null, which clears any date left over from a
            // recycled row.
            dateView.text = created?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) }
            // Both branches set an icon, so a recycled row never keeps the previous row's read
            // state.
            if (isRead) {
                iconView.setImageResource(R.drawable.ic_message_read)
            } else {
                iconView.setImageResource(R.drawable.ic_message_unread)
            }

            itemView.setOnClickListener(NotificationClickListener(this@InboxAdapter, notification))
        }
    }
}
