package app.account

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import me.relex.circleindicator.CircleIndicator

import org.json.JSONObject

import ru.nikartm.support.ImageBadgeView

import ralrarix.id.android.R

import app.adapters.AutoScrollRunnable
import app.adapters.BannerPageListener
import app.adapters.BannerPagerAdapter
import app.adapters.RewardAdapter
import app.auth.prompts.ApiHelper
import app.auth.prompts.AppConstants
import app.auth.prompts.PreferencesManager
import app.auth.prompts.SessionSaver
import app.loyalty.membership.util.gone
import app.loyalty.membership.util.visible
import app.dialog.LoadingDialog
import app.fetch.ExpirationPresenter
import app.model.LoyaltyCard
import app.model.Promotion
import app.model.Notification
import app.model.StampsExpirationJournal

/**
 * Home screen that shows active banners, featured rewards, the user's first name, points and an
 * unread-notification badge, and refreshes them from local Realm data and the server; it also
 * receives stamp-expiration results as the presenter's view.
 */
class HomeFragment : Fragment(), ExpirationPresenter.ExpirationView {
    /**
     * Drives banner auto-scroll on the main thread; onResume posts bannerRunnable and onPause
     * removes it, so scrolling stops while the screen is not visible.
     */
    val handler = Handler()
    /**
     * Assigned in loadBanners, which runs in onActivityCreated before onResume posts it; it holds
     * the auto-scroll runnable of the current banner adapter.
     */
    lateinit var bannerRunnable: Runnable
    lateinit var preferences: PreferencesManager
    /**
     * Opened in onActivityCreated and closed in onDestroyView; every query in this class and its
     * live results depend on this instance staying open.
     */
    lateinit var realm: Realm
    /**
     * Live query result handed to the banner pager adapter, and its size decides whether a loading
     * dialog is shown.
     */
    lateinit var banners: RealmResults<LoyaltyCard>
    /**
     * Live query result of at most four featured rewards, shared with the reward grid adapter.
     */
    lateinit var rewards: RealmResults<Promotion>
    lateinit var accountPresenter: ExpirationPresenter

    /**
     * The view already exists at this point, so view!! lookups are used. Realm and the presenter
     * must be set up before loadBanners, loadRewards and updateHeader, which query Realm and read
     * preferences.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context = this.context!!
        preferences = PreferencesManager(context)
        realm = Realm.getDefaultInstance()
        accountPresenter = ExpirationPresenter(this.context!!, this)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote config values are fetched from the server at most once every 3600 seconds; until
        // then the cached or default values apply.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Default of false for showDeliveryWarning is used when no fetched value exists.
        configValue = mutableMapOf()
        configValue["showDeliveryWarning"] = false
        remoteConfig.setDefaultsAsync(configValue)
        remoteConfig.fetchAndActivate().addOnCompleteListener(ReferralWordingListener(this@HomeFragment))

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this.context!!, 2)
        view!!.findViewById<Button>(R.id.learnMore).setOnClickListener(LearnMoreClickListener(this@HomeFragment))
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(AccountRefreshListener(this@HomeFragment))
        view!!.findViewById<RelativeLayout>(R.id.seeAllReward).setOnClickListener(RewardsNavigationListener(this@HomeFragment))

        // Local data is shown first, and each loader may also start a server refresh that is
        // throttled to once a minute.
        loadBanners()
        loadRewards()
        updateHeader()

        // Results come back through onExpirationLoaded or onExpirationFailed.
        accountPresenter.fetchExpirationJournals()

        view!!.findViewById<ImageView>(R.id.qrcodeIcon).setOnClickListener(HomeQrCodeClickListener(this@HomeFragment))
        view!!.findViewById<ImageView>(R.id.accountButton).setOnClickListener(ProfileFragmentClickListener(this@HomeFragment))
        view!!.findViewById<ImageBadgeView>(R.id.inboxButton).setOnClickListener(NotificationClickListener(this@HomeFragment))
        view!!.findViewById<LinearLayout>(R.id.expiryPointLayout).setOnClickListener(ExpiringJournalClickListener(this@HomeFragment))
    }

    override fun onExpirationLoaded() {
        // The request may finish after the fragment is detached; without this guard context and
        // view would be null and the !! calls would throw.
        if (!isAdded) return
        updateHeader()
    }

    override fun onExpirationFailed(error: ANError) {
        if (!isAdded) return
        val context = this.context!!
        ApiHelper.showError(context, error)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Stops pending auto-scroll posts so they do not run against a paused screen.
        handler.removeCallbacks(bannerRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    override fun onResume() {
        super.onResume()
        syncProfile()
        // First auto-scroll after 5.5 seconds; the runnable is created in loadBanners.
        handler.postDelayed(bannerRunnable, 5500L) // scroll automatically
    }

    fun loadBanners() {
        // Today at midnight, so the date window compares whole days: a banner whose endDate is
        // today at 00:00 still passes greaterThanOrEqualTo.
        val current = Calendar.getInstance()
        current[Calendar.HOUR_OF_DAY] = 0
        current[Calendar.MINUTE] = 0
        current[Calendar.SECOND] = 0
        current[Calendar.MILLISECOND] = 0
        val currentDate = current.time

        // A banner qualifies when it is active and today falls within its window; a null startDate
        // or endDate leaves that side of the window open.
        banners = realm
            .where(LoyaltyCard::class.java)
            .equalTo("isActive", true)
            .beginGroup()
            .isNull("startDate")
            .or()
            .lessThanOrEqualTo("startDate", currentDate)
            .endGroup()
            .beginGroup()
            .isNull("endDate")
            .or()
            .greaterThanOrEqualTo("endDate", currentDate)
            .endGroup()
            .findAll()

        val context = this.context!!
        val bannerTimeDiff = Calendar.getInstance()
        val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val bannerTime = preferences.edit()
        // Last refresh time in milliseconds, defaulting to 0; with 0 the threshold is one minute
        // after the epoch, so the first call always fetches.
        val bannerMS = preferences.getLong("banners", 0)
        bannerTimeDiff.timeInMillis = bannerMS
        bannerTimeDiff.add(Calendar.MINUTE, 1)
        // delay 1 minute, the refresh banner can be called not so often
        if (Date().after(bannerTimeDiff.time)) {
            // Reads the banners already in Realm before the network call.
            val isDialogNeeded = banners.size == 0
            val loadingDialog = LoadingDialog(context)
            if (isDialogNeeded) { // only show dialog when no banners are cached yet
                loadingDialog.show()
            }
            val jsonObject: JSONObject? = null
            val request = ApiHelper.buildGetRequest(this.context!!, "banners/", jsonObject)
            // The listener gets the dialog so it can dismiss it when the response arrives.
            request.getAsJSONArray(BannerLoadListener(loadingDialog, this@HomeFragment))
        }

        val adapter = BannerPagerAdapter(context, banners)
        val viewPager = view!!.findViewById<ViewPager>(R.id.viewPager)
        // The runnable gets the adapter, pager and shared handler so it can advance pages and
        // repost itself.
        adapter.autoScrollRunnable = AutoScrollRunnable(adapter, viewPager, handler)
        viewPager.addOnPageChangeListener(BannerPageListener(adapter))

        // The handler needs this same instance for onResume to post it and onPause to remove it.
        bannerRunnable = adapter.autoScrollRunnable as Runnable
        view!!.findViewById<ViewPager>(R.id.viewPager).adapter = adapter

        val circleIndicator = view!!.findViewById<CircleIndicator>(R.id.circleIndicator)
        circleIndicator.setViewPager(view!!.findViewById(R.id.viewPager))
    }

    fun loadRewards() {
        // With a limit of 4, limitCount is 4L, so the first branch caps the query at four rows.
        // Only a count of 0 takes the else branch, which sorts by stampsToRedeem in ascending
        // order instead.
        val limit: Int? = 4
        val limitCount = limit?.toLong()
        val date = Calendar.getInstance()
        date[Calendar.HOUR_OF_DAY] = 0
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        date[Calendar.MILLISECOND] = 0
        val currentDate = date.time

        val rewardsToQuery = realm
            .where(Promotion::class.java)
            .equalTo("isActive", true)
            .equalTo("isFeatured", true)
            .beginGroup()
            .isNull("startDate")
            .or()
            .lessThanOrEqualTo("startDate", currentDate)
            .endGroup()
            .beginGroup()
            .isNull("endDate")
            .or()
            .greaterThanOrEqualTo("endDate", currentDate)
            .endGroup()

        if (limitCount == null || limitCount != 0L) {
            rewardsToQuery.limit(limitCount!!)
        } else {
            rewardsToQuery.sort("stampsToRedeem", Sort.ASCENDING)
        }

        rewards = rewardsToQuery.findAll()

        val context = this.context!!
        val rewardTimeDiff = Calendar.getInstance()
        val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val rewardTime = preferences.edit()
        // Same one-minute throttle as banners, under the "rewards" key.
        val rewardMS = preferences.getLong("rewards", 0)
        rewardTimeDiff.timeInMillis = rewardMS
        rewardTimeDiff.add(Calendar.MINUTE, 1)
        // delay 1 minute, the refresh rewards can be called not so often
        if (Date().after(rewardTimeDiff.time)) {
            val isDialogNeeded = rewards.size == 0
            val loadingDialog = LoadingDialog(this.context!!)
            if (isDialogNeeded) { // only show dialog when no rewards are cached yet
                loadingDialog.show()
            }
            val json = JSONObject()
            // The request body carries the merchant environment so the server returns that
            // merchant's rewards.
            json.put("merchant", AppConstants.environment)
            val request = ApiHelper.buildPostRequest(this.context!!, "rewards/", json, true)
            request.getAsJSONObject(RewardsRefreshHandler(loadingDialog, this@HomeFragment))
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false // make recycler view not force take first focus
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false // disable nested scroll
        // The adapter is bound to the live result, so rows written by the refresh handler can show
        // without a new query.
        val rewardsAdapter = RewardAdapter(context, rewards)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = rewardsAdapter
    }

    /**
     * Reads name and stamps from preferences and counts from Realm; it is called at startup, after
     * expiration journals load and after a profile sync.
     */
    fun updateHeader() { // set user data
        val name = preferences.getString("name")
        // Only the text before the first space is shown, so a two-word name shows its first word
        // and a single word shows unchanged.
        view!!.findViewById<TextView>(R.id.nameTextView).text = if (name.indexOf(" ") >= 0) name.split(" ").toTypedArray()[0] else name

        val point = preferences.getInt("stamps")
        run {
            // US number format with '.' as grouping separator, so 12345 is shown as 12.345.
            val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
            val symbol = formatter.decimalFormatSymbols
            symbol.groupingSeparator = '.'
            formatter.decimalFormatSymbols = symbol
            view!!.findViewById<TextView>(R.id.pointTextView).text = formatter.format(point)
        }

        // show the points layout only when expiration journals exist
        val currentStamps = realm
            .where(StampsExpirationJournal::class.java)
            .findAll()

        // Any stored expiration journal, of any kind, makes the points layout visible.
        if (0 < currentStamps.size) {
            view!!.findViewById<View>(R.id.pointLayout).visible()
        } else {
            view!!.findViewById<View>(R.id.pointLayout).gone()
        }

        // unread notifications
        val notifications = realm
            .where(Notification::class.java)
            .equalTo("isDeleted", false)
            .equalTo("isRead", false)
            .findAll()

        // The badge only shows whether unread items exist, not how many; invalidate forces a
        // redraw after the change.
        if (notifications.size == 0) {
            view!!.findViewById<ImageBadgeView>(R.id.inboxButton).visibleBadge(false)
            view!!.findViewById<ImageBadgeView>(R.id.inboxButton).invalidate()
        } else {
            view!!.findViewById<ImageBadgeView>(R.id.inboxButton).visibleBadge(true)
            view!!.findViewById<ImageBadgeView>(R.id.inboxButton).invalidate()
        }
    }

    fun syncProfile() {
        // Runs on every onResume and also serves as the pull-to-refresh path, since both success
        // and error end the refreshing indicator.
        val request = ApiHelper.buildGetRequest(this.context!!, "profiles/sync")
        request.getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                // The response can arrive after the fragment is detached, when view and context
                // are gone.
                if (!isAdded) return
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                val context = this@HomeFragment.context!!
                // The session is saved before updateHeader so the header reads the new name and
                // stamps from preferences.
                SessionSaver.save(context, response)

                // set profile
                updateHeader()
            }

            override fun onError(anError: ANError?) {
                if (!isAdded) return
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                val context = this@HomeFragment.context!!
                ApiHelper.showError(context, anError!!)
            }
        })
    }

    /**
     * Assigned in onActivityCreated and used there to set defaults and start the fetch.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Local defaults map passed to setDefaultsAsync.
     */
    lateinit var configValue: MutableMap<String, Any>
}
