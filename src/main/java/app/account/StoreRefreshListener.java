package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class StoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StoresFragment owner;

    public StoreRefreshListener(StoresFragment owner) {
        this.owner = owner;
    }

    /**
     * Turns the spinner on, then calls fetchStores. This needs owner.getView() holding
     * swipe_refresh_layout, an id that differs from the other fragments' swipeRefreshLayout.
     */
    @Override
    public final void onRefresh() {
        StoresFragment owner = this.owner;

        View view = owner.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipe_refresh_layout))).setRefreshing(true);

        owner.fetchStores();
    }
}
