package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RewardsFragment owner;

    public HomeRefreshListener(RewardsFragment owner) {
        this.owner = owner;
    }

    /**
     * Turns the spinner on before fetching. This needs owner.getView() to exist and contain
     * swipeRefreshLayout; otherwise setRefreshing is called on null.
     */
    @Override
    public final void onRefresh() {
        RewardsFragment owner = this.owner;
        View view = owner.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        owner.fetchRewards();
    }
}
