package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;
import ralrarix.id.android.activities.ActivitiesIndexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivitiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActivitiesIndexActivity activity;

    public ActivitiesRefreshListener(ActivitiesIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ActivitiesIndexActivity this$0 = this.activity;
        int i = ActivitiesIndexActivity.ZERO;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((SwipeRefreshLayout) this$0.findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        this$0.loadActivities();
    }
}
