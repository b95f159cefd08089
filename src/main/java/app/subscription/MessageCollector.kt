package app.subscription

import bo.run.doudou.timer.ui.subscription.SubscriptionFragment

/** 收集错误消息并 Toast */
suspend fun SubscriptionFragment.collectMessages() =
    viewModel.errorFlow.collect(SubscriptionStateRenderer(this, 1))
