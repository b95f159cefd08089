package app.printer

/**
 * The state of one diagnostics check. SettingsFragment.showStatus picks its label by ordinal.
 */
enum class DiagnosticStatus {
    CHECKING,
    SUCCESS,
    FAILURE,
}
