/*
 * Handles the pull-to-refresh gesture on the home fragment. It turns the swipe spinner on, then
 * asks the fragment to sync the profile, reload banners and rewards, and fetch expiration journals
 * through its presenter.
 */
package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fetch.ExpirationPresenter;
import ralrarix.id.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public AccountRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        HomeFragment homeFragment = this.fragment;
        View view = homeFragment.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        homeFragment.syncProfile();
        homeFragment.loadBanners();
        homeFragment.loadRewards();
        ExpirationPresenter expirationPresenter = homeFragment.accountPresenter;
        if (expirationPresenter != null) {
            expirationPresenter.fetchExpirationJournals();
        } else {
            // An unset presenter raises Kotlin's UninitializedPropertyAccessException here, after
            // the other three loads were already requested.
            Intrinsics.throwUninitializedPropertyAccessException("accountPresenter");
            throw null;
        }
    }
}
