/*
 * Result of probing a device: printer flag plus optional manufacturer and model.
 */
package app.printer.ble

data class Outcome(
    val isPrinter: Boolean,
    val manufacturer: String?,
    val model: String?
)
