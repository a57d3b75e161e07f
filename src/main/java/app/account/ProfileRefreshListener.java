package app.account;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.prompts.ApiHelper;
import app.dialog.LoadingDialog;
import ralrarix.id.android.R;

import i.h.b.e_2;

/**
 * Swipe-to-refresh handler for AccountFragment that re-syncs the profile from "profiles/sync".
 */
public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AccountFragment fragment;

    public ProfileRefreshListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        AccountFragment accountFragment = this.fragment;
        e_2.d(accountFragment, "this$0");
        View view = accountFragment.P;
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(true);
        Context context = accountFragment.q();
        e_2.b(context);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        ApiHelper.Companion companion = ApiHelper.Companion;
        Context context2 = accountFragment.q();
        e_2.b(context2);
        f.c.b.a request = ApiHelper.Companion.buildGetRequest$default(companion, context2, "profiles/sync", null, false, 12);
        // Neither the spinner nor the loading dialog is stopped here; both are left to
        // StoreRefreshCallback, which gets the dialog and the fragment.
        StoreRefreshCallback callback = new StoreRefreshCallback(loadingDialog, accountFragment);
        // Expect a JSON object response, hand it to the callback and queue the request
        request.e_4 = f.c.b.f_2.JSON_OBJECT;
        request.q = callback;
        f.c.f.b_2.b().a(request);
    }
}
