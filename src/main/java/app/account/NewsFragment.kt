/*
 * Shows the active Banner records from the default Realm as a scrolling news list, and decides
 * when to ask the server for fresh data. onViewCreated builds the Realm query and keeps its live
 * results in newsList. The adapter reads rows by position from those results, and
 * NewsResponseHandler reuses them after saving a reply. fetchNews sends the request, and the
 * handler stores the reply and calls setupRecyclerView again. The "news" preference holds the time
 * of the last successful fetch and controls refetching. onViewCreated must run before onResume,
 * onPause and fetchNews, since each of them reads newsList.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.prompts.ApiHelper
import app.dialog.LoadingDialog
import app.model.Banner
import ralrarix.id.android.R
import ralrarix.id.android.activities.NewsDetailsActivity
import com.facebook.drawee.view.SimpleDraweeView
import io.realm.RealmQuery
import io.realm.internal.ObservableCollection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NewsFragment : Fragment() {
    /**
     * Live query results set up in onViewCreated. The adapter indexes straight into them, so their
     * size is the row count and their order is the display order.
     */
    lateinit var newsList: io.realm.RealmResults<Banner>
    /**
     * Shared-preferences key under which NewsResponseHandler writes the fetch time in milliseconds
     * and onViewCreated reads it back.
     */
    val prefsKey = "news"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so each pause/resume cycle leaves at most the
        // listener added by the latest resume.
        newsList.removeAllChangeListeners()
    }

    override fun onResume() {
        super.onResume()
        val list = newsList
        val listener = DashboardChangeListener(this)
        // registers the change listener directly on the results
        list.i(listener)
        list.p.a(list, ObservableCollection.RealmChangeListenerWrapper(listener))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Midnight today in the device time zone, used as the reference point for the date window.
        // A banner whose startDate is 10:00 today is later than midnight, so it stays hidden until
        // tomorrow. A banner whose endDate is 09:00 today is still later than midnight, so it is
        // listed all day.
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        val date = cal.time
        val realm: io.realm.Realm = io.realm.Realm.getDefaultInstance()
        realm.b()
        val where = RealmQuery(realm, Banner::class.java)
        where.equalTo("isActive", true)
            .beginGroup()
            .lessThanOrEqualTo("startDate", date)
            .endGroup()
            .beginGroup()
            .greaterThanOrEqualTo("endDate", date)
            .endGroup()
        // Newest first by descending id.
        newsList = where.findAll().sort("id", io.realm.Sort.DESCENDING)
        val noNews: Boolean = newsList.size == 0
        // refetch when nothing is stored or the last fetch is more than a minute old
        val context = requireContext()
        val lastFetch = Calendar.getInstance()
        val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        prefs.edit()
        // With no stored value the default 0 puts lastFetch at the epoch, so shouldRefresh is true
        // on first use. Example: a fetch stored at 10:00:30 becomes 10:01:30 after the add. A view
        // created at 10:01:00 then skips the request, while one created at 10:02:00 makes it.
        lastFetch.timeInMillis = prefs.getLong(prefsKey, 0L)
        lastFetch.add(Calendar.MINUTE, 1)
        val shouldRefresh: Boolean = Date().after(lastFetch.time)
        // `or` on Booleans evaluates both sides. Either an empty cache or a stale timestamp
        // triggers the request.
        if (noNews or shouldRefresh) {
            fetchNews()
        }
        (view?.findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener(DashboardRefreshListener(this))
        // The adapter is installed even while a fetch is still running, so any cached rows show at
        // once.
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the Realm behind newsList, which was opened in onViewCreated. Nothing may read
        // newsList after this.
        newsList.realm.close()
    }

    /**
     * Creates a new adapter and layout manager on every call. NewsResponseHandler calls this after
     * saving, so the list rebinds against the current contents of newsList.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        val adapter = NewsAdapter()
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = adapter
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).layoutManager = layoutManager
    }

    fun fetchNews() {
        // The dialog is shown only when nothing is cached; otherwise the request runs quietly
        // behind the cached rows. The dialog is passed to the handler either way, and the handler
        // closes it.
        var showLoading = newsList.size == 0
        val progressDialog = LoadingDialog(requireContext())
        if (showLoading) {
            progressDialog.show()
        }
        // The result, either a JSON array or an error, goes to NewsResponseHandler; no query
        // parameters are sent.
        val anRequest = ApiHelper.buildGetRequest(requireContext(), "news/", null)
        val response = NewsResponseHandler(progressDialog, this)
        anRequest.getAsJSONArray(response)
    }

    inner class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return NewsViewHolder(inflater.inflate(R.layout.item_news, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as NewsViewHolder
            // Both !! assume every row exists and has a startDate. A Banner with a null startDate
            // throws here during binding.
            val news: Banner = newsList[position]!!
            val date: Date = news.startDate!!
            val newsDateCal: Calendar = Calendar.getInstance()
            newsDateCal.setTime(date)
            holder.newsId = news.id
            holder.titleView.setText(news.title)
            holder.imageView.setImageURI(news.imageUrl)
            holder.imageView.getHierarchy().setPlaceholderImage(R.mipmap.banner)
            // Day and month come from startDate in the device time zone. For example, 5 March
            // shows "5" and a month abbreviation in the default locale, such as "Mar".
            holder.dayView.setText("" + newsDateCal[Calendar.DAY_OF_MONTH])
            val sdf = SimpleDateFormat("MMM")
            holder.monthView.setText(sdf.format(newsDateCal.time))
        }

        override fun getItemCount(): Int {
            return newsList.size
        }

        inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            /**
             * Id of the bound banner, sent to NewsDetailsActivity as the "id" extra on tap. It
             * stays 0 until the holder is first bound.
             */
            var newsId: Int = 0
            var titleView: TextView
            var dayView: TextView
            var monthView: TextView
            var imageView: SimpleDraweeView
            override fun onClick(view: View) {
                val intent = Intent(this@NewsFragment.requireContext(), NewsDetailsActivity::class.java)
                intent.putExtra("id", newsId)
                this@NewsFragment.startActivity(intent)
            }

            init {
                titleView = itemView.findViewById<View>(R.id.titleTextView) as TextView
                imageView = itemView.findViewById<View>(R.id.newsImageView) as SimpleDraweeView
                dayView = itemView.findViewById<View>(R.id.dateTextView) as TextView
                monthView = itemView.findViewById<View>(R.id.monthTextView) as TextView
                // The whole row is the tap target, and the holder itself handles the click.
                itemView.setOnClickListener(this)
            }
        }
    }
}
