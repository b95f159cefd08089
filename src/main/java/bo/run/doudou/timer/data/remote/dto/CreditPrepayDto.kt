/*
 * Pairs an order id with prepay params; both fall back to defaults.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditPrepayDto(
    val orderId: String = "",
    val params: WxPrepayParamsDto = WxPrepayParamsDto()
)
