/*
 * Passes each errorFlow message to the mode-1 collector for display.
 */
package app.credits.purchase

/** 收集一次性错误事件并提示 */
suspend fun BuyCreditsDialog.collectCreditsFlow() {
    viewModel.errorFlow.collect(BuyCreditsUiUpdater(this, 1))
}
