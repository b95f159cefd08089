/*
 * Feeds each uiState value into the mode-0 collector, which redraws the dialog.
 */
package app.credits.purchase

/** 收集界面状态并更新弹窗 */
suspend fun BuyCreditsDialog.collectCreditProducts() {
    viewModel.uiState.collect(BuyCreditsUiUpdater(this, 0))
}
