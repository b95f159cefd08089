package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment

/** 收集自动续费操作结果并 Toast */
suspend fun SubscriptionFragment.collectActionResults() =
    viewModel.eventFlow.collect(SubscriptionStateRenderer(this, 2))
