/*
 * Wraps a deleted flag, which is false when no value is given.
 */
package bo.run.doudou.timer.data.remote.dto

data class DeleteAccountResponse(
    val deleted: Boolean = false,
)
