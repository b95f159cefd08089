/*
 * Carries review-credit counts, an optional next expiry time and trial-bonus details; every field
 * has a default, so a no-argument constructor exists.
 */
package bo.run.doudou.timer.data.remote.dto

data class ReviewCreditSummaryDto (
    val balance: Int = 0,
    val expiringSoon: Int = 0,
    val nextExpireAt: String? = null,
    val monthlyGrant: Int = 0,
    val justGrantedTrialBonus: Boolean = false,
    val trialBonusCredits: Int = 0
)
