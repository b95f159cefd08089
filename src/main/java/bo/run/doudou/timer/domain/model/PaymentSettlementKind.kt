/*
 * How a payment enters the takings, by staff confirmation or by the system, each with Chinese
 * label, badge, caption and checkout hint text.
 */
package bo.run.doudou.timer.domain.model

enum class PaymentSettlementKind(
    val displayName: String,
    val badgeText: String,
    val caption: String,
    val checkoutHint: String,
) {
    MANUAL(
        displayName = "人工入账",
        badgeText = "人工",
        caption = "需店员人工确认收款再提交。",
        checkoutHint = "请确认已收到款项后再滑动提交",
    ),
    SYSTEM(
        displayName = "系统入账",
        badgeText = "系统",
        caption = "系统扣款成功，自动入账到收款列表。",
        checkoutHint = "滑动后打开扫码，顾客付款成功才入账",
    ),
}
