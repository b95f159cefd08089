package bo.run.doudou.timer.data.remote.dto

/**
 * 服务端下发的对外计费单位。
 */
data class CreditPricingDto(
    val key: String,
    val name: String,
    val unitCredits: Int,
    val unitLabel: String,
    val priceText: String,
    val noteText: String
)
