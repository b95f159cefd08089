/*
 * Treats any payment with a negative amount as a refund (zero is not one), and gives a hint,
 * chosen by the original payment method, on how the money is actually returned.
 */
package bo.run.doudou.timer.domain.model

object OrderRefund {

    const val DISPLAY_NAME = "退款"
    const val OVERPAID_REMARK = "退还多收"

    /** 金额为负的收款行即退款行。 */
    fun isRefund(payment: OrderPayment): Boolean = payment.amount.value < 0L

    /** 按原收款方式给出退还时的提示。 */
    fun handoverHint(method: PaymentMethod): String = when (method) {
        PaymentMethod.CASH -> "请当面把现金退还给客人。"
        PaymentMethod.WECHAT_MICROPAY -> "本单记一笔退款，实际退钱请在微信商户平台对该笔交易发起退款。"
        PaymentMethod.ALIPAY_MICROPAY -> "本单记一笔退款，实际退钱请在支付宝商家后台对该笔交易发起退款。"
        PaymentMethod.WECHAT, PaymentMethod.ALIPAY, PaymentMethod.QR_CODE -> "本单记一笔退款，实际退钱请用收款所用的账户转回给客人。"
        PaymentMethod.DOUYIN, PaymentMethod.MEITUAN -> "本单记一笔退款，团购券退款需在对应平台的商家后台处理。"
        PaymentMethod.OTHER -> "本单记一笔退款，实际退钱请按原收款方式退还给客人。"
    }
}
