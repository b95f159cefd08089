package bo.run.doudou.timer.data.remote.dto

import s2.b_2

/**
 * Every field defaults to empty, and packageValue is used because package is a Kotlin keyword.
 */
data class WxPrepayParamsDto(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    @b_2("package") val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = ""
)
