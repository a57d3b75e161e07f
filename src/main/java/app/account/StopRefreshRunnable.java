package app.account;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ralrarix.id.android.R;

public final class StopRefreshRunnable implements Runnable {
    public final VoucherIndexFragment owner;

    public StopRefreshRunnable(VoucherIndexFragment owner) {
        this.owner = owner;
    }

    /**
     * Hides the spinner, then updates the list. This needs owner.getView() holding swipeRefreshLayout;
     * otherwise setRefreshing is called on null.
     */
    @Override
    public final void run() {
        VoucherIndexFragment owner = this.owner;
        View view = owner.getView();
        ((SwipeRefreshLayout) (view == null ? null : view.findViewById(R.id.swipeRefreshLayout))).setRefreshing(false);
        owner.updateVoucherList();
    }
}
