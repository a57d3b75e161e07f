/*
 * Binds a Realm query of StampsExpirationJournal rows, sorted by expiryDate ascending, to a
 * RecyclerView, and asks ExpirationPresenter to refetch them. The presenter reports back through
 * onExpirationLoaded and onExpirationFailed, which only stop the refresh spinner and, on failure,
 * show the error. The rows themselves change through the Realm change listener registered in
 * onCreate. updatePoints sums the stamps of a fresh query for the header.
 */
package ralrarix.id.android.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ExpiryJournalAdapter
import app.auth.prompts.ApiHelper
import app.fetch.ExpirationPresenter
import app.model.StampsExpirationJournal
import app.ui2.ExpiringJournalLoadListener
import app.ui2.ExpiringJournalRefreshListener
import com.androidnetworking.error.ANError
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.android.synthetic.main.activity_expiring_journal.*
import ralrarix.id.android.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Lists the stored expiration journals, soonest first, with the days each has left, and refetches
 * them on open and on pull.
 */
class ExpiringJournalActivity : AppCompatActivity(), ExpirationPresenter.ExpirationView {
    lateinit var presenter: ExpirationPresenter
    lateinit var adapter: ExpiryJournalAdapter
    /**
     * Auto-updating results shared with the adapter, so rows saved by a fetch appear without the
     * field being reassigned.
     */
    lateinit var journals: RealmResults<StampsExpirationJournal>

    fun backIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expiring_journal)

        presenter = ExpirationPresenter(this, this)
        journals = getExpirationJournals()
        adapter = ExpiryJournalAdapter(this, journals)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The listener re-reads the journals, so the list follows every saved response.
        journals.addChangeListener(ExpiringJournalLoadListener(this))
        swipeRefreshLayout.setOnRefreshListener(ExpiringJournalRefreshListener(this))
        // Shows the total of whatever is already stored, before the fetch has answered.
        updatePoints()

        presenter.fetchExpirationJournals()
    }

    /**
     * Each call opens the default Realm and runs a new query, so updatePoints always sums the rows
     * stored at that moment.
     */
    fun getExpirationJournals(): RealmResults<StampsExpirationJournal> =
        Realm.getDefaultInstance().where(StampsExpirationJournal::class.java)
            .sort("expiryDate", Sort.ASCENDING)
            .findAll()

    /**
     * Shows the total of the stamps about to expire, grouped with '.', e.g. "12.345".
     */
    fun updatePoints() {
        // The US format fixes groups of three digits. Only its grouping symbol is swapped. The
        // symbols getter returns a copy, so the edited copy must be set back on the formatter to
        // take effect.
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val symbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = '.'
        formatter.decimalFormatSymbols = symbols
        pointTextView.text = formatter.format(getExpirationJournals().sumOf { it.stamps })
    }

    override fun onExpirationLoaded() {
        // Success only stops the pull-to-refresh spinner, because the list already follows storage
        // through the change listener.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onExpirationFailed(anError: ANError) {
        swipeRefreshLayout.isRefreshing = false
        ApiHelper.showError(this, anError)
    }
}
