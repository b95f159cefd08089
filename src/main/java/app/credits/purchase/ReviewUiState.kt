/*
 * Immutable screen state whose defaults mean a first load in progress, with no data and nothing
 * refreshing or saving; changes go through copy.
 */
package app.credits.purchase

import bo.run.doudou.timer.data.remote.dto.ReviewConfigDto
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto
import bo.run.doudou.timer.data.remote.dto.ReviewQrDto

data class ReviewUiState(
    val loading: Boolean = true,
    val config: ReviewConfigDto? = null,
    val credits: ReviewCreditSummaryDto? = null,
    val qr: ReviewQrDto? = null,
    val qrRefreshing: Boolean = false,
    val saving: Boolean = false
)
