package print.receipt

/**
 * One payment row on a checkout receipt; the amount is already formatted text.
 */
data class PrintPaymentLine(
    val name: String,
    val amountText: String
)
