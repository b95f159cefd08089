/*
 * Mirrors the view model's busy flag onto the redeem screen: each emitted value shows or hides the
 * progress bar and disables or re-enables the redeem button, so both always follow the latest busy
 * value.
 */
package app.subscription

import android.view.View
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * 收集兑换页 ViewModel 的状态流并更新界面。
 */
internal class RedeemStateCollector(
    private val fragment: RedeemActivationFragment,
    private val binding: FragmentRedeemActivationBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        // collect suspends here until the flow completes or this coroutine is cancelled.
        vm.busy.collect { state -> handle2(state, binding) }
    }
}

/** 请求进行中显示进度并禁用兑换按钮 */
private fun handle2(busy: Boolean, binding: FragmentRedeemActivationBinding) {
    // GONE rather than INVISIBLE, so the idle progress bar takes no layout space.
    binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
    binding.redeemButton.isEnabled = !busy
}
