/*
 * Describes one credit product; every field has a default value.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditProductDto(
    val productId: String = "",
    val credits: Int = 0,
    val priceCents: Long = 0,
    val title: String = "",
    val subtitle: String = ""
)
