/*
 * Builds the prompt texts for a group-buy authorization state from the payment channel and the
 * decision. Decisions other than the two handled ones give empty strings.
 */
package app.ui

import bo.run.doudou.timer.domain.model.PaymentMethod

internal data class GroupbuyAuthorizationPrompt(
    val channel: PaymentMethod,
    val decision: AuthDecision,
) {
    fun getActionText(): String {
        return when (decision) {
            // The channel's displayName is put into the text, so one template serves every payment
            // channel.
            AuthDecision.NOT_ENABLED -> "尚未开通${channel.displayName}核销"
            AuthDecision.CONTINUE_AUTHORIZATION -> "${channel.displayName}授权尚未完成"
            else -> ""
        }
    }

    fun getDescription(): String = when (decision) {
        AuthDecision.NOT_ENABLED -> "开通后，可直接扫码核销顾客团购券，核销金额会自动计入当前订单。"
        AuthDecision.CONTINUE_AUTHORIZATION -> "请继续完成美团经营宝授权。授权完成后，可直接扫码核销顾客团购券。"
        else -> ""
    }
}
