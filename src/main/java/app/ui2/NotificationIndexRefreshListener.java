/*
 * On swipe-to-refresh, only recomputes the held activity's unread state; no data is fetched and
 * the spinner is not touched here.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.activities.NotificationIndexActivity;

public final class NotificationIndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationIndexActivity activity;

    public NotificationIndexRefreshListener(NotificationIndexActivity notificationIndexActivity) {
        this.activity = notificationIndexActivity;
    }

    @Override
    public final void onRefresh() {
        NotificationIndexActivity activity = this.activity;
        this.activity.updateUnreadState();
    }
}
