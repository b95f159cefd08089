/*
 * Passes each balanceFlow value to the mode-3 collector, which reports success and dismisses the
 * dialog.
 */
package app.credits.purchase

/** 收集一次性购买成功事件并反馈 */
suspend fun BuyCreditsDialog.collectPriceFlow() {
    viewModel.balanceFlow.collect(BuyCreditsUiUpdater(this, 3))
}
