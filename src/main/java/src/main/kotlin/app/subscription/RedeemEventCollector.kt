package app.subscription

import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment

/** 收集兑换页 ViewModel 的事件流 */
internal suspend fun redeemEventCollector(
    fragment: RedeemActivationFragment,
    binding: FragmentRedeemActivationBinding,
) {
    val vm = fragment.viewModel.value
    // collect suspends here until the flow completes or this coroutine is cancelled.
    vm.eventFlow.collect { event -> handleRedeemEvent(event, binding, fragment) }
}
