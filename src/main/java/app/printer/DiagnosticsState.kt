/*
 * Diagnostics snapshot: statuses default to CHECKING, text fields to a dash, the unsynced count to
 * null.
 */
package app.printer

data class DiagnosticsState(
	val loading: Boolean = false,
	val server: DiagnosticStatus = DiagnosticStatus.CHECKING,
	val tableSync: DiagnosticStatus = DiagnosticStatus.CHECKING,
	val unsyncedTableCount: Int? = null,
	val authorization: String = "—",
	val subscriptionCache: String = "—",
)
