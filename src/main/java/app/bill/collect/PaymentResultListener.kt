package app.bill.collect

import android.os.Bundle
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment

/**
 * Fragment-result listener for voucher results: unpacks the bundle and passes it to
 * [MergedBillFragment.launchPayment]. [kind] `0` is Douyin, any other value Meituan.
 */
internal class PaymentResultListener(
    private val fragment: MergedBillFragment,
    private val kind: Int
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val method = when (kind) {
            0 -> PaymentMethod.DOUYIN
            else -> PaymentMethod.MEITUAN
        }
        // Missing keys fall back instead of failing. A missing amount gives 0 cents, a missing
        // name gives an empty code, and a missing count gives a quantity of 1.
        val baseCents = bundle.getLong("settlementCents")
        val code = bundle.getString("voucherName") ?: ""
        val quantity = bundle.getInt("voucherCount", 1)
        MergedBillFragment.launchPayment(fragment, method, baseCents, code, quantity)
    }
}
