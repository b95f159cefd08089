/*
 * Carries only the product id as a single non-null, undefaulted field.
 */
package bo.run.doudou.timer.data.remote.dto

data class CreditPrepayRequest(
    val productId: String
)
