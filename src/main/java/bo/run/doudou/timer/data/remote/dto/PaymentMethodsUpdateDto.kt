/*
 * Request body listing the payment methods to be enabled.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * Each payment method is a plain string, and the list itself is never null.
 */
data class PaymentMethodsUpdateDto(
    val enabledPaymentMethods: List<String>,
)
