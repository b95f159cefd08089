package app.action

import app.bill.collect.CheckoutViewModel
import bo.run.doudou.timer.domain.model.PaymentMethod
import kotlin.jvm.internal.Ref

/**
 * Payment-method callbacks of the merged bill's collect sheet. [kind] 4 on the view model: may the
 * method be used (a payment-code method only once its merchant is enabled); 5 on the sheet's
 * shared selection: the method is now the selected one.
 */
class ActionCallback(private val kind: Int, private val target: Any) : (PaymentMethod) -> Any {
    override fun invoke(method: PaymentMethod): Any = when (kind) {
        4 -> {
            val prefs = (target as CheckoutViewModel).paymentMethodPrefs.prefs
            when (method) {
                PaymentMethod.WECHAT_MICROPAY -> prefs.getString("wxpay_merchant_status", "none") == "enabled"
                PaymentMethod.ALIPAY_MICROPAY -> prefs.getString("alipay_merchant_status", "none") == "enabled"
                else -> true
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            (target as Ref.ObjectRef<PaymentMethod>).element = method
            Unit
        }
    }
}
