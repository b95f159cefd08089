package print.receipt

/**
 * A receipt printer behind one transport (Bluetooth, USB or TCP). Callers connect with the saved
 * config, print, then disconnect whatever the print result was.
 */
interface Printer {
    suspend fun connect(config: PrinterConfig): PrintResult

    /** The short receipt printed when an order starts. */
    suspend fun printReceipt(receipt: OrderReceipt): PrintResult

    /** The checkout receipt with fee lines, totals and payments. */
    suspend fun printDetailedReceipt(receipt: OrderReceipt): PrintResult

    suspend fun printTestPage(): PrintResult

    suspend fun disconnect()
}
