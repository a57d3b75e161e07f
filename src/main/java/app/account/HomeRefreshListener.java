package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class HomeRefreshListener implements SwipeRefreshLayout.h_2 {
    public final RewardsFragment owner;

    public HomeRefreshListener(RewardsFragment owner) {
        this.owner = owner;
    }

    /**
     * Turns the spinner on before fetching. This needs owner.P to exist and contain
     * swipeRefreshLayout; otherwise setRefreshing is called on null.
     */
    @Override
    public final void a() {
        RewardsFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");
        View view = owner.P;
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        owner.fetchRewards();
    }
}
