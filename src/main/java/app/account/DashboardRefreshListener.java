/*
 * Handles pull-to-refresh on the news fragment by showing the swipe spinner and asking the
 * fragment to fetch news; this listener never turns the spinner off.
 */
package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class DashboardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public DashboardRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        NewsFragment newsFragment = this.fragment;
        View view = newsFragment.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        newsFragment.fetchNews();
    }
}
