/*
 * Names each payment method with its API string and Chinese label, and derives from it whether
 * takings are recorded manually or by the system and whether it is a payment-code scan.
 */
package bo.run.doudou.timer.domain.model

/**
 * 支付方式。[displayName] 为中文展示名，接口中使用 [apiValue]。
 */
enum class PaymentMethod(val apiValue: String, val displayName: String) {
    CASH("cash", "现金"),
    QR_CODE("qr_code", "收款码"),
    MEITUAN("meituan", "美团团购"),
    DOUYIN("douyin", "抖音团购"),
    WECHAT("wechat", "微信"),
    ALIPAY("alipay", "支付宝"),
    WECHAT_MICROPAY("wechat_micropay", "微信付款码"),
    ALIPAY_MICROPAY("alipay_micropay", "支付宝付款码"),
    OTHER("other", "其他");

    val entryDisplayName: String
        get() = displayName

    /**
     * The when covers every constant without an else branch, so adding a method fails to compile
     * until it is sorted into SYSTEM or MANUAL.
     */
    val settlementKind: PaymentSettlementKind
        get() = when (this) {
            MEITUAN,
            DOUYIN,
            WECHAT_MICROPAY,
            ALIPAY_MICROPAY,
            -> PaymentSettlementKind.SYSTEM
            CASH,
            QR_CODE,
            WECHAT,
            ALIPAY,
            OTHER,
            -> PaymentSettlementKind.MANUAL
        }

    /** 付款码支付（微信 / 支付宝） */
    val isMicropay: Boolean
        get() = this == WECHAT_MICROPAY || this == ALIPAY_MICROPAY

    companion object {
        /** 按接口值查找，找不到时返回 null */
        fun fromApi(value: String?): PaymentMethod? =
            entries.find { it.apiValue == value }
    }
}
