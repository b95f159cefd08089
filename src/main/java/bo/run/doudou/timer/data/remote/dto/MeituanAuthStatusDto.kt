/*
 * Describes an authorization status; status defaults to "none" and the shop id defaults to zero.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanAuthStatusDto(
    val status: String = "none",
    val elysShopId: Long = 0L,
    val shopName: String = "",
    val authorizedAt: String? = null,
)
