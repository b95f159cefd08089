package app.order

/**
 * A null itemId hides the adjust icon in FeeLineAdapter.
 */
data class FeeLineUi(
    val name: String,
    val amountText: String,
    val itemId: String?,
    val role: ChargeLineKind,
    val adjustable: Boolean
)
