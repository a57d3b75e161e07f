/*
 * Reports a failed voucher request: it stops the refresh spinner on the fragment's view and shows
 * the ANError through ApiHelper. Because it changes a view, it must run on the main thread.
 */
package app.account;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

import com.androidnetworking.error.ANError;

import app.auth.prompts.ApiHelper;

public final class ShowErrorRunnable implements Runnable {
    public final VoucherIndexFragment owner;
    public final ANError error;

    public ShowErrorRunnable(VoucherIndexFragment owner, ANError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        Fragment owner = this.owner;
        ANError error = this.error;

        // Needs this view to hold swipeRefreshLayout. With no view, setRefreshing is reached on
        // null and the error is never shown.
        View v = owner.getView();

        ((SwipeRefreshLayout) (v == null ? null : v.findViewById(R.id.swipeRefreshLayout))).setRefreshing(false);
        ApiHelper.Companion companion = ApiHelper.Companion;
        Context context = owner.getContext();
        companion.showError(context, error);
    }
}
