/*
 * Adds swipe-left deletion to the notification list. A swipe runs SetFlagTransaction on the
 * notification in the activity's Realm, passes its uuid to ViewUtils.clearNotification, tells the
 * adapter the row is gone and shows an Undo snackbar. While the swipe is in progress, the
 * activity's red background and delete icon are drawn in the revealed strip. Undo runs
 * UnsetFlagTransaction and tells the adapter the row is back at the same position.
 */
package app.ui2

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.model.Notification
import app.model.SetFlagTransaction
import app.model.UnsetFlagTransaction
import app.auth.prompts.ViewUtils
import ralrarix.id.android.R
import ralrarix.id.android.activities.NotificationIndexActivity
import com.google.android.material.snackbar.Snackbar

/**
 * Drag directions of 0 turn off reordering, so only LEFT swipes are handled.
 */
class SwipeToDeleteCallback(private val activity: NotificationIndexActivity) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false // true if moved, false otherwise
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.layoutPosition
        val notification = activity.notifications[position]!!

        val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recyclerView.adapter!!
        adapter.notifyItemRemoved(position)

        val realm = activity.realm
        realm.executeTransaction(SetFlagTransaction(notification, realm))
        ViewUtils.clearNotification(activity, notification.uuid)

        val message = "Message Deleted"
        val snackbar = Snackbar.make(activity.findViewById<View>(R.id.recyclerView), message, Snackbar.LENGTH_LONG)
        val listener = UndoClickListener(notification, activity, position)
        snackbar.setAction("Undo", listener)
        snackbar.show()
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                             actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // Draw the red delete background
        activity.redBackground.setBounds(itemView.right + dX.toInt(), itemView.top,
                itemView.right, itemView.bottom)
        activity.redBackground.draw(c)
        // On a left swipe dX is negative, so right + dX is the strip's left edge. Clipping to the
        // strip keeps the icon and later drawing inside it.
        c.clipRect(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)

        // Calculate position of delete icon, vertically centered and inset from the right edge
        val iconTop = itemView.top + (itemHeight - activity.deleteIcon.intrinsicHeight) / 2
        // The margin equals the vertical gap, so the icon sits as far from the right edge as from
        // the top and bottom. For example, a 100px row with a 24px icon gives 38px.
        val iconMargin = (itemHeight - activity.deleteIcon.intrinsicHeight) / 2
        val iconLeft = itemView.right - iconMargin - activity.deleteIcon.intrinsicWidth
        val iconRight = itemView.right - iconMargin
        val iconBottom = iconTop + activity.deleteIcon.intrinsicHeight
        activity.deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

        // Draw the delete icon
        activity.deleteIcon.draw(c)

        // The default drawing translates the row by dX, sliding it over the background drawn
        // above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Keeps the swiped notification and its old position so Undo can restore both.
     */
    class UndoClickListener(val notification: Notification, val activity: NotificationIndexActivity, val position: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            val realm = activity.realm
            notification.let {
                realm.executeTransaction(UnsetFlagTransaction(notification, realm))
                val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
                val adapter = recyclerView.adapter!!
                adapter.notifyItemInserted(position)
            }
        }
    }
}
