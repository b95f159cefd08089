/*
 * Feeds WeChat prepay parameters from paymentFlow into the mode-2 collector, which starts payment.
 */
package app.credits.purchase

/** 收集一次性微信支付参数并拉起支付 */
suspend fun BuyCreditsDialog.collectBalance() {
    viewModel.paymentFlow.collect(BuyCreditsUiUpdater(this, 2))
}
