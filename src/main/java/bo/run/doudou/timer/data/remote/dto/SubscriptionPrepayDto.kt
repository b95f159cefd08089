package bo.run.doudou.timer.data.remote.dto

/**
 * Every field has a default, so an instance built without arguments has blank strings and zero
 * amount.
 */
data class SubscriptionPrepayDto(
    val orderNo: String = "",
    val packageCode: String = "",
    val packageName: String = "",
    val amountCents: Long = 0L,
    val params: WxPrepayParamsDto = WxPrepayParamsDto(),
)
