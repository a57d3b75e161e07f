/*
 * Lists stores with their distance in a RecyclerView, each row showing the store address and a
 * distance label. NearByStore pairs a Store with a distance, and bind treats that distance as
 * metres when it picks the unit. The holder keeps the bound store id in storeId, and its click
 * handler, set once in init, starts StoreDetailActivity with that id as the "id" extra.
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
import app.model.Store
import java.util.ArrayList

/**
 * NearByStoreAdapter is an adapter for showing nearby stores and their distance
 */
class NearByStoreAdapter(private val context: Context, private var nearByStores: ArrayList<NearByStore>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return nearByStores.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StoreHolder).bind(nearByStores[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = StoreHolder(LayoutInflater.from(parent.context).inflate(R.layout.store_near_item, parent, false))

    class NearByStore(val store: Store, val distance: Float)

    inner class StoreHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        var storeId: Int = 0
        val nameView = view.findViewById(R.id.name) as TextView
        val distanceView = view.findViewById(R.id.distance) as TextView
        val separatorView = view.findViewById<View>(R.id.view2)

        init {
            view.setOnClickListener(this)
        }

        fun bind(nearByStore: NearByStore, position: Int) = with(nearByStore) {
            storeId = store.id
            nameView.text = store.address
            // itemCount is the outer adapter's getItemCount, reached through the inner class; only
            // the last row hides its separator.
            if ((position + 1) >= itemCount) {
                separatorView!!.visibility = View.GONE
            } else {
                separatorView!!.visibility = View.VISIBLE
            }
            // Below 1000 the value is shown as it is, otherwise divided by 1000: 850.0 gives
            // "850.0 M" and 2345.0 gives "2.3 KM". %,.1f uses the default locale's grouping and
            // decimal marks.
            if (distance < 1000) {
                distanceView.text = "${java.lang.String.format("%,.1f", distance)} M"
            } else {
                distanceView.text = "${java.lang.String.format("%,.1f", distance / 1000)} KM"
            }
        }

        // storeId is read at tap time, so it holds the id from this recycled holder's latest bind.
        override fun onClick(v: View?) {
            val id = storeId

            val intent = Intent(context, StoreDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

}
