/*
 * Maps each payment stage to its API string and Chinese label.
 */
package bo.run.doudou.timer.domain.model

/**
 * 支付阶段：开台预收 / 团购核销 / 结账收款。
 */
enum class PaymentStage(
    val apiValue: String,
    val displayName: String,
) {
    PREPAY("prepay", "开台预收"),
    VERIFY("verify", "团购核销"),
    CHECKOUT("checkout", "结账收款"),
    ;

    companion object {
        /** 按接口值查找，找不到时默认为结账收款 */
        fun fromApi(value: String?): PaymentStage =
            entries.find { it.apiValue == value } ?: CHECKOUT
    }
}
