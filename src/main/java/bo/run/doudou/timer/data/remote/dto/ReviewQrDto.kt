/*
 * Holds a fixed scan URL plus a one-time URL and token, all defaulting to empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class ReviewQrDto (
    val fixedScanUrl: String = "",
    val oneTimeUrl: String = "",
    val oneTimeToken: String = ""
)
