/*
 * Carries one dashboard message with its action, display timing, validity window and its own
 * display and click records.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * Only actionOpenMode and displayFrequencyMinutes default to null, so every other field must be
 * passed when building one.
 */
data class DashboardMessageDto(
    val id: String,
    val level: String,
    val text: String,
    val actionText: String,
    val actionTarget: String,
    val actionOpenMode: String? = null,
    val displayFrequencyMinutes: Int? = null,
    val displayDurationSeconds: Int,
    val validFrom: String?,
    val validUntil: String?,
    val firstDisplayedAt: String?,
    val lastDisplayedAt: String?,
    val displayCount: Int,
    val clickedAt: String?
)
