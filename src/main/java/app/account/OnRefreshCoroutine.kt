/*
 * Refresh entry point that refetches vouchers through the fragment's presenter.
 */
package app.account

suspend fun OnRefreshCoroutine(context: VoucherIndexFragment)
{
	context.voucherPresenter.fetchVouchers()
}
