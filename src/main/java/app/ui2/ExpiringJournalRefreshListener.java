/*
 * On swipe-to-refresh, asks the held activity's expiration presenter to fetch the journals again.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.activities.ExpiringJournalActivity;

import app.fetch.ExpirationPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiringJournalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ExpiringJournalActivity activity;

    public ExpiringJournalRefreshListener(ExpiringJournalActivity expiringJournalActivity) {
        this.activity = expiringJournalActivity;
    }

    @Override
    public final void onRefresh() {
        ExpiringJournalActivity activity = this.activity;
        ExpirationPresenter expirationPresenter = this.activity.presenter;
        // presenter is late-initialised; a refresh before it is assigned throws
        // UninitializedPropertyAccessException instead of a NullPointerException.
        if (expirationPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The refreshing spinner is not touched here.
        expirationPresenter.fetchExpirationJournals();
    }
}
