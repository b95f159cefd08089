/*
 * Outcome of a store sync, either confirmed remotely or kept only locally.
 */
package app.auth

sealed interface SyncResult {
    data object Success : SyncResult
    data class LocalOnly(val reason: String?) : SyncResult
}
