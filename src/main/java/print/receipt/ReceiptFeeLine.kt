/*
 * One named fee on a receipt, with its amount preformatted.
 */
package print.receipt

data class ReceiptFeeLine(
    val name: String,
    val amountText: String
)
