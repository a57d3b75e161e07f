/*
 * Handles pull-to-refresh on the account fragment. It shows the swipe spinner and a loading
 * dialog, then builds a GET request for the profiles/sync endpoint through ApiHelper. The request
 * is queued with a StoreRefreshCallback that receives both the dialog and the fragment.
 */
package app.account;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.prompts.ApiHelper;
import app.dialog.LoadingDialog;
import ralrarix.id.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AccountFragment fragment;

    public ProfileRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        AccountFragment accountFragment = this.fragment;
        View view = accountFragment.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        // Both context lookups must succeed; a detached fragment fails at the first checkNotNull,
        // when the spinner is already on.
        Context context = accountFragment.getContext();
        Intrinsics.checkNotNull(context);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ApiHelper.Companion companion = ApiHelper.Companion;
        Context requestContext = accountFragment.getContext();
        Intrinsics.checkNotNull(requestContext);
        com.androidnetworking.common.ANRequest request = companion.buildGetRequest(requestContext, "profiles/sync");
        StoreRefreshCallback callback = new StoreRefreshCallback(loadingDialog, accountFragment);
        // Expect a JSON object response, hand it to the callback and queue the request
        request.getAsJSONObject(callback);
    }
}
