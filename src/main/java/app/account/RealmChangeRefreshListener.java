/*
 * Realm change listener that rebuilds the voucher list through owner.updateVoucherList on every
 * change. The changed value passed in is ignored.
 */
package app.account;

public final class RealmChangeRefreshListener implements io.realm.RealmChangeListener {
    public final VoucherIndexFragment owner;

    public RealmChangeRefreshListener(VoucherIndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChange(Object vouchers) {
        VoucherIndexFragment owner = this.owner;

        owner.updateVoucherList();
    }
}
