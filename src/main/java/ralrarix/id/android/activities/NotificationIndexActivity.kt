/*
 * Lists the notifications not marked deleted, newest first, and shows how many of them are unread.
 * onCreate opens Realm and attaches swipe-to-delete and pull-to-refresh handlers. onResume
 * rebuilds the query, the InboxAdapter and its change listener, and onPause removes that listener,
 * so it is attached only while the screen is in the foreground. updateUnreadState reads
 * notifications, so it can run only after onResume has assigned it.
 */
package ralrarix.id.android.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapters.InboxAdapter
import app.model.Notification
import app.ui2.NotificationIndexLoadListener
import app.ui2.NotificationIndexRefreshListener
import app.ui2.SwipeToDeleteCallback
import app.auth.prompts.ViewUtils
import ralrarix.id.android.R
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.android.synthetic.main.activity_notification_index.*

class NotificationIndexActivity : AppCompatActivity() {
    lateinit var realm: Realm
    lateinit var notificationAdapter: InboxAdapter
    // Assigned in onResume, not in onCreate; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var notifications: RealmResults<Notification>
    lateinit var deleteIcon: Drawable

    val redBackground = ColorDrawable(Color.parseColor("#c2002f"))


    fun backOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_index)

        realm = Realm.getDefaultInstance()

        // getDrawable may return null; !! makes a missing resource fail here, when the screen is
        // created.
        deleteIcon = ContextCompat.getDrawable(this, R.drawable.ic_delete_white)!!

        // Swiping an item in the list deletes it
        val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(this))
        itemTouchHelper.attachToRecyclerView(recyclerView)

        swipeRefreshLayout.setOnRefreshListener (NotificationIndexRefreshListener(this))
    }

    override fun onPause() {
        super.onPause()

        // Drops every listener on these results; onResume attaches a new one to a fresh query.
        notifications.removeAllChangeListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onResume() {
        super.onResume()

        // Rebuilt on each resume and sorted on created, descending, so the most recent entry comes
        // first.
        notifications = realm.where(Notification::class.java)
            .equalTo("isDeleted",false)
            .findAll().sort("created", Sort.DESCENDING)

        this.notificationAdapter = InboxAdapter(this, notifications)

        recyclerView.adapter = notificationAdapter

        notifications.addChangeListener(NotificationIndexLoadListener(this))

        updateUnreadState()
    }

    fun updateUnreadState() {
        // Counts only rows that are both not deleted and unread; for example, three such rows give
        // "You have 3 unread message".
        val unreadNotifications = realm.where(Notification::class.java).equalTo("isDeleted", false).equalTo("isRead",false).findAll()

        descriptionTextView.text = "You have ${unreadNotifications.size} unread message"

        // Emptiness is judged from the listed results, not from the unread count, so an inbox with
        // only read messages still shows.
        if(notifications.isEmpty()){
            ViewUtils.show(emptyDataLayout)
            ViewUtils.hide(inboxLayout)
        }else{
            ViewUtils.hide(emptyDataLayout)
            ViewUtils.show(inboxLayout)
        }

        // Stops the pull-to-refresh spinner whichever layout was shown.
        swipeRefreshLayout.isRefreshing = false
    }
}
