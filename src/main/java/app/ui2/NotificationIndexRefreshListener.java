package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.activities.NotificationIndexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationIndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationIndexActivity activity;

    public NotificationIndexRefreshListener(NotificationIndexActivity notificationIndexActivity) {
        this.activity = notificationIndexActivity;
    }

    @Override
    public final void onRefresh() {
        NotificationIndexActivity this$0 = this.activity;
        int i = NotificationIndexActivity.defaultCode;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this.activity.updateUnreadState();
    }
}
