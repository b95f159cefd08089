/*
 * Holds a scanned text and a code; both are nullable and stay null unless given.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanVerifyPrepareRequest(
    val scannedText: String? = null,
    val code: String? = null
)
