package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class StoreRefreshListener implements SwipeRefreshLayout.h_2 {
    public final StoresFragment owner;

    public StoreRefreshListener(StoresFragment owner) {
        this.owner = owner;
    }

    /**
     * Turns the spinner on, then calls fetchStores. This needs owner.P holding
     * swipe_refresh_layout, an id that differs from the other fragments' swipeRefreshLayout.
     */
    @Override
    public final void a() {
        StoresFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");

        View view = owner.P;
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipe_refresh_layout))).setRefreshing(true);

        owner.fetchStores();
    }
}
