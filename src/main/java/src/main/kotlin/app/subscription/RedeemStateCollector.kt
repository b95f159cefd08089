package app.subscription

import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment

/**
 * 收集兑换页 ViewModel 的状态流并更新界面。
 */
internal suspend fun redeemStateCollector(
    fragment: RedeemActivationFragment,
    binding: FragmentRedeemActivationBinding,
) {
    val vm = fragment.viewModel.value
    // collect suspends here until the flow completes or this coroutine is cancelled.
    vm.busyState.collect { state -> handle2(state, binding) }
}
