package app.printer

/**
 * IDLE to FAILURE: the saved printer's connection test (PrinterSettingsViewModel.status).
 * PENDING to UNKNOWN: what probing a scanned Bluetooth device found.
 */
enum class PrinterStatus {
    IDLE,
    TESTING,
    SUCCESS,
    FAILURE,
    PENDING,
    PROBING,
    PRINTER,
    NOT_PRINTER,
    UNKNOWN,
}
