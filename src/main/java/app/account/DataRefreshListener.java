package app.account;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DataRefreshListener implements SwipeRefreshLayout.h_2 {
    public final VoucherIndexFragment owner;

    public DataRefreshListener(VoucherIndexFragment owner) {
        this.owner = owner;
    }

    /**
     * Launches OnRefreshCoroutine in owner.scope. The swipe callback itself does no loading.
     */
    @Override
    public final void a() {
        VoucherIndexFragment owner = this.owner;
        i.h.b.e_2.d(owner, "this$0");

        f.f.a.c.a.a0(owner.scope, null, null, new OnRefreshCoroutine(owner, null), 3, null);
    }
}
