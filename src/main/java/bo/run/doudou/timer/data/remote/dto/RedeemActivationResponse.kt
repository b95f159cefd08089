/*
 * Pairs the redeemed activation code record with a store recharge log entry.
 */
package bo.run.doudou.timer.data.remote.dto

data class RedeemActivationResponse(
    val activation: ActivationCodeDto,
    val recharge: StoreRechargeLogDto,
)
