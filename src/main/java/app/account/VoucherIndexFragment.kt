/*
 * Shows the active vouchers stored in Realm and keeps them current from the network. onViewCreated
 * opens a Realm, builds the sorted live query and starts a background fetch when the store is
 * empty or the last fetch is over a minute old. The presenter answers through onVouchersLoaded or
 * onVouchersFailed, which close the loading dialog and hand UI work to the main thread. A change
 * listener lives from onResume to onPause, and the Realm closes in onDestroyView.
 */
package app.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.VoucherAdapter
import app.dialog.LoadingDialog
import app.fetch.VoucherPresenter
import app.model.Voucher2
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class VoucherIndexFragment : Fragment(), VoucherPresenter.VoucherView
{
	// Uses the Default dispatcher, so fetchVouchers runs off the main thread and presenter
	// callbacks may arrive on a worker thread.
	@JvmField val scope = CoroutineScope(Dispatchers.Default)
	
	// Live results of the query built in onViewCreated; they follow Realm changes and are unusable
	// once their Realm is closed.
	lateinit var vouchers: RealmResults<Voucher2>
	
	lateinit var loadingDialog: LoadingDialog
	
	lateinit var voucherPresenter: VoucherPresenter
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.fragment_vouchers, container, false)
	}
	
	override fun onPause()
	{
		super.onPause()
		
		// Paired with addChangeListener in onResume so listeners do not pile up across resume
		// cycles.
		vouchers.removeAllChangeListeners()
	}
	
	override fun onDestroyView()
	{
		super.onDestroyView()
		// Closes the instance opened in onViewCreated; each new view opens its own.
		vouchers.realm.close()
	}
	
	override fun onResume()
	{
		super.onResume()
		
		vouchers.addChangeListener(RealmChangeRefreshListener(this))
		
		if (this.view?.findViewById<RecyclerView>(R.id.recyclerView) != null)
		{
			updateVoucherList()
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		
		loadingDialog = LoadingDialog(context!!)
		
		voucherPresenter = VoucherPresenter(context!!, this)
		
		var realm = Realm.getDefaultInstance()
		
		vouchers = realm.where(Voucher2::class.java)
			.equalTo("isActive", true)
			.notEqualTo("status", 4) // ordinal of the inactive status
			.findAll()
			.sort("endDate", Sort.ASCENDING)
			.sort("status")
		
		var empty = vouchers.size == 0
		
		var prefs = context!!.getSharedPreferences(
			"preferences",
			Context.MODE_PRIVATE
		)
		
		val editor = prefs.edit()
		
		// Vouchers are refetched at most once a minute unless none are stored
		var calendar = Calendar.getInstance()
		// With no stored time the default 0 gives the epoch plus one minute, so a fetch runs; a
		// stored 10:00:00 gives 10:01:00, and at 10:00:30 no fetch starts unless the list is
		// empty.
		calendar.timeInMillis = prefs.getLong("vouchers", 0)
		calendar.add(Calendar.MINUTE, 1)
		
		if (empty || Date().after(calendar.time))
		{
			loadingDialog.show()
			
			scope.launch {
				voucherPresenter.fetchVouchers()
			}
		}
		
		this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(
			DataRefreshListener(this)
		)
		
		updateVoucherList()
	}
	
	override fun onVouchersLoaded()
	{
		// Dismissed before the isAdded check so the dialog closes even when the fragment is
		// detached.
		loadingDialog.dismissIfShowing()
		
		if (isAdded.not()) {
			return
		}
		
		// Posted to the main thread because this callback can come from the background coroutine.
		requireActivity().runOnUiThread(StopRefreshRunnable(this))
	}
	
	override fun onVouchersFailed(anError: ANError)
	{
		loadingDialog.dismissIfShowing()
		
		if (isAdded.not()) {
			return
		}
		
		requireActivity().runOnUiThread(ShowErrorRunnable(this, anError))
	}
	
	fun updateVoucherList()
	{
		if (vouchers.size != 0)
		{
			view!!.findViewById<NestedScrollView>(R.id.voucherIndexLayout).visibility = View.VISIBLE
			view!!.findViewById<ImageView>(R.id.backgroundImage).visibility = View.VISIBLE
			view!!.findViewById<LinearLayout>(R.id.noDataLayout).visibility = View.GONE
		}
		else
		{
			view!!.findViewById<ImageView>(R.id.backgroundImage).visibility = View.GONE
			view!!.findViewById<NestedScrollView>(R.id.voucherIndexLayout).visibility = View.GONE
			view!!.findViewById<LinearLayout>(R.id.noDataLayout).visibility = View.VISIBLE
		}
		
		val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
		// A new adapter is built on every call, over the same live results.
		val adapter = VoucherAdapter(recyclerView.context!!, vouchers)
		
		recyclerView.adapter = adapter
	}
}
