/*
 * Turns a pull-to-refresh gesture on the voucher list into a coroutine that runs
 * OnRefreshCoroutine for the same fragment.
 */
package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DataRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VoucherIndexFragment owner;

    public DataRefreshListener(VoucherIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        VoucherIndexFragment owner = this.owner;

        // Launched in owner.scope with an empty context and default start, so it takes the scope's
        // dispatcher, is scheduled at once, and is cancelled along with that scope.
        kotlinx.coroutines.BuildersKt.launch(owner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> OnRefreshCoroutineKt.OnRefreshCoroutine(owner, continuation));
    }
}
