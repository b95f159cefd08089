/*
 * These are the cancellation reasons, each pairing the value sent to the API with its display
 * text.
 */
package bo.run.doudou.timer.domain.model

enum class OrderCancelReason(val apiValue: String, val displayName: String) {
    MISOPEN("misopen", "误开台 / 开错桌"),
    CUSTOMER_LEFT("customer_left", "客人未消费离开"),
    OTHER("other", "其他原因")
}
