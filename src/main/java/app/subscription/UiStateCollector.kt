package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment

/** 收集 uiState 并渲染 */
suspend fun SubscriptionFragment.collectUiState() =
    viewModel.uiState.collect(SubscriptionStateRenderer(this, 0))
