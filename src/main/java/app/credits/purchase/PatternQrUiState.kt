/*
 * Immutable screen state that callers replace through copy, so a failed load can keep the existing
 * credits and qr.
 */
package app.credits.purchase

import bo.run.doudou.timer.data.remote.dto.PatternQrDto
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto

data class PatternQrUiState(
    val loading: Boolean,
    val credits: ReviewCreditSummaryDto?,
    val qr: PatternQrDto?,
    val qrRefreshing: Boolean
)
