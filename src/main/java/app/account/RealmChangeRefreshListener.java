package app.account;

public final class RealmChangeRefreshListener implements g.a.b0 {
    public final VoucherIndexFragment owner;

    public RealmChangeRefreshListener(VoucherIndexFragment owner) {
        this.owner = owner;
    }

    /**
     * Ignores the value passed in and rebuilds the voucher list from the fragment.
     */
    @Override
    public final void a(Object vouchers) {
        VoucherIndexFragment owner = this.owner;

        i.h.b.e_2.d(owner, "this$0");

        owner.updateVoucherList();
    }
}
