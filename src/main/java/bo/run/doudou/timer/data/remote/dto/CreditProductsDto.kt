/*
 * Holds a product list and an enabled flag that defaults to false.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditProductsDto(
    val enabled: Boolean = false,
    val products: List<CreditProductDto> = listOf()
)
