/*
 * Joins the trimmed, non-blank manufacturer and model with a " · " separator.
 */
package app.printer

data class BleDeviceInfo(
    val manufacturer: String?,
    val model: String?,
) {

    fun summary(): String =
        listOfNotNull(manufacturer, model).map(String::trim).filterNot(String::isBlank).joinToString(" · ")
}
