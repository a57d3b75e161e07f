/*
 * Opens VoucherDetailsActivity for the tapped voucher row, using the adapter's context to start
 * it.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import ralrarix.id.android.activities.VoucherDetailsActivity;

public final class VoucherDetailsClickListener implements View.OnClickListener {
    public final VoucherAdapter voucherAdapter;
    public final VoucherAdapter.VoucherViewHolder voucherViewHolder;

    public VoucherDetailsClickListener(VoucherAdapter voucherAdapter, VoucherAdapter.VoucherViewHolder voucherViewHolder) {
        this.voucherAdapter = voucherAdapter;
        this.voucherViewHolder = voucherViewHolder;
    }

    @Override
    public final void onClick(View view) {
        VoucherAdapter voucherAdapter = this.voucherAdapter;
        VoucherAdapter.VoucherViewHolder voucherViewHolder = this.voucherViewHolder;
        Intent intent = new Intent(voucherAdapter.context, VoucherDetailsActivity.class);
        // The holder's voucherCode is read at tap time and sent as the "code" extra, so a recycled
        // holder sends the code it is currently bound to.
        intent.putExtra("code", voucherViewHolder.voucherCode);
        voucherAdapter.context.startActivity(intent);
    }
}
