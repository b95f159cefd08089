/*
 * Merchant authorization details; every field has a default, with status starting as "none".
 */
package bo.run.doudou.timer.data.remote.dto

data class AlipayMerchantDto(
    val status: String = "none",
    val authAppId: String = "",
    val merchantName: String = "",
    val authorizedAt: String? = null,
)
