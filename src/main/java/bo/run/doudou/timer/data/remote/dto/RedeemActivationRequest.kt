/*
 * Carries the single activation code string sent when redeeming an activation.
 */
package bo.run.doudou.timer.data.remote.dto

data class RedeemActivationRequest(val code: String)
