/*
 * Wraps the pricing item list; items is non-null and has no default.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditPricingListDto(
    val items: List<CreditPricingDto>
)
