/*
 * On swipe-to-refresh, asks the held store detail activity to fetch its store again; the spinner
 * is not set here.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.activities.StoreDetailActivity;

public final class StoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StoreDetailActivity activity;

    public StoreRefreshListener(StoreDetailActivity storeDetailActivity) {
        this.activity = storeDetailActivity;
    }

    @Override
    public final void onRefresh() {
        StoreDetailActivity activity = this.activity;
        this.activity.fetchStore();
    }
}
