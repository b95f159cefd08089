/*
 * Holds pattern QR links, a one-time token and a cost.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * Every constructor parameter has a default, so strings fall back to empty and cost falls back to
 * 8.
 */
data class PatternQrDto(
    val fixedScanUrl: String = "",
    val oneTimeUrl: String = "",
    val oneTimeToken: String = "",
    val cost: Int = 8,
)
