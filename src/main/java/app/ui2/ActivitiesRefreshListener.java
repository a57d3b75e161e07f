/*
 * On a swipe-to-refresh gesture, turns the spinner on and asks the held activity to reload its
 * activities.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;
import ralrarix.id.android.activities.ActivitiesIndexActivity;

public final class ActivitiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActivitiesIndexActivity activity;

    public ActivitiesRefreshListener(ActivitiesIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ActivitiesIndexActivity activity = this.activity;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        // The spinner is switched on before loading starts; nothing here turns it off again.
        activity.loadActivities();
    }
}
