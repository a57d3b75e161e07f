/*
 * Lists area names from an ArrayList as item_area rows, setting only the text in bind. Each holder
 * gets a TextSubmitClickListener built from this adapter and the holder itself, and the listener
 * lambda is public on the adapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ralrarix.id.android.R
import java.util.ArrayList

class AreaAdapter(context: Context, private val data: ArrayList<String>, val listener: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = AreaHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_area, parent, false))

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as AreaHolder)).bind(data[position])
    }

    inner class AreaHolder(view: View) : RecyclerView.ViewHolder(view) {

        @JvmField val textView: TextView = view.findViewById(R.id.textView) as TextView

        init {
            // Set once when the holder is created rather than in bind, so rebinding a recycled row
            // never adds another listener.
            view.setOnClickListener(TextSubmitClickListener(this@AreaAdapter, this))
        }

        fun bind(area: String) { textView.text = area }
    }
}
