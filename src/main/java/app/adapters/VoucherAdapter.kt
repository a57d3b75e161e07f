/*
 * Lists vouchers from a Realm query as cards showing an image, a name and a validity line, styled
 * by status code. Status 3 shows "Expired" and status 2 shows "Used"; both grey the text and
 * separator, show an overlay and disable the inner layout. Any other status shows the end date
 * with black text and the primary-coloured separator. Each holder registers one
 * VoucherDetailsClickListener, given the adapter and the holder, when it is created. Each bind
 * refreshes the holder's voucherCode to the bound voucher's code.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmResults
import app.model.Voucher2
import ralrarix.id.android.R
import kotlinx.android.synthetic.main.item_voucher.view.*
import java.text.SimpleDateFormat
import java.util.Locale

class VoucherAdapter(@JvmField val context: Context, val vouchers: RealmResults<Voucher2>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * The three colours are resolved once from the constructor's context instead of on every bind.
     */
    private val softGreyColor = ContextCompat.getColor(context, R.color.softgrey)
    private val blackColor = ContextCompat.getColor(context, R.color.black)
    private val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher, parent, false)
        return VoucherViewHolder(v)
    }

    override fun getItemCount() = vouchers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VoucherViewHolder

        // The !! throws if the Realm result at this position is null.
        val voucher = vouchers[position]!!
        holder.voucherCode = voucher.code
        holder.voucherNameText.text = voucher.name
        holder.image.setImageURI(voucher.pictureUrl)

        // Every branch sets the same text, colours, overlay and enabled state, because a recycled
        // holder would otherwise keep the look of an expired or used card.
        when (voucher.status)
        {
            // expired - set everything to grey with text as 'expired'
            3 -> {
                holder.validityText.text = "Expired"
                holder.validityText.setTextColor(softGreyColor)
                holder.voucherNameText.setTextColor(softGreyColor)
                holder.separator.setBackgroundColor(softGreyColor)
                holder.inactiveOverlay.visibility = View.VISIBLE
                holder.voucherLayout.isEnabled = false
            }

            // used -set everything to grey with text as 'used'
            2 -> {
                holder.validityText.text = "Used"
                holder.validityText.setTextColor(softGreyColor)
                holder.voucherNameText.setTextColor(softGreyColor)
                holder.separator.setBackgroundColor(softGreyColor)
                holder.inactiveOverlay.visibility = View.VISIBLE
                holder.voucherLayout.isEnabled = false
            }

            // available
            else -> {
                val endTime = voucher.endDate
                // Formats as two-digit day, abbreviated US English month and four-digit year; a
                // null endDate leaves endTimeFormatted null, and the template then prints "Valid
                // until null".
                val endTimeFormatted = endTime?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) }

                holder.validityText.text = "Valid until $endTimeFormatted"
                holder.validityText.setTextColor(blackColor)
                holder.separator.setBackgroundColor(primaryColor)
                holder.voucherNameText.setTextColor(blackColor)
                holder.inactiveOverlay.visibility = View.GONE
                holder.voucherLayout.isEnabled = true
            }
        }

    }

    inner class VoucherViewHolder(
            itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Empty until the first bind, then holds the code of whichever voucher the holder
         * currently shows.
         */
        @JvmField var voucherCode = ""
        var image = itemView.image
        var voucherNameText = itemView.voucherNameTextView
        var validityText = itemView.validityTextView
        var separator = itemView.separator
        var inactiveOverlay = itemView.inActive
        var voucherLayout = itemView.voucherLayout

        init {
            // The listener is built once per holder rather than per bind and is given the holder
            // itself, so it can read the holder's fields when the card is tapped.
            itemView.setOnClickListener(VoucherDetailsClickListener(
                    this@VoucherAdapter,
                    this
            ))
        }
    }
}
