/*
 * Collects the redeem page ViewModel's event stream for a RedeemActivationFragment. It also holds
 * a handler that turns each redeem state into UI: an error sets the input's error text and shows a
 * toast. A preview opens a slide-to-confirm dialog listing the package, seats and days left before
 * and after. Completion shows a success toast, hides the keyboard and navigates back.
 */
package app.subscription

import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.prefs.ActionLambda
import app.ui.DialogUtils
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import kotlinx.coroutines.CoroutineScope

/** 收集兑换页 ViewModel 的事件流 */
internal class RedeemEventCollector(
    private val fragment: RedeemActivationFragment,
    private val binding: FragmentRedeemActivationBinding,
) : suspend (CoroutineScope) -> Unit {
    /**
     * collect suspends for as long as the events flow keeps running or until the calling scope is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        vm.events.collect(app.billing.mapping.RedeemEventCollector(binding, 4, fragment))
    }
}

/** 错误提示、预览确认或激活完成 */
private fun handleRedeemEvent(
    state: RedeemState,
    binding: FragmentRedeemActivationBinding,
    fragment: RedeemActivationFragment,
) {
    when (state) {
        is RedeemError -> {
            binding.codeInputLayout.error = state.message
            Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }

        is RedeemPreview -> {
            val data = state.data
            val before = data.before
            val after = data.after
            // For example, packageName null with packageCode "A1" shows "A1", and both null show
            // "-".
            val packageName = data.packageName ?: data.packageCode ?: "-"
            val content = listOf(
                "套餐：$packageName",
                "座数：${RedeemActivationFragment.formatTables(before)} → ${RedeemActivationFragment.formatTables(after)}",
                "剩余天数：${DaysLeftFormatter.daysLabel(before)} → ${DaysLeftFormatter.daysLabel(after)}",
                "",
                "确认后将激活到当前店铺，激活码作废且不可撤销。",
            ).joinToString("\n")
            // The confirm action is built with the preview data, so the dialog result can act on
            // the exact preview that was shown.
            DialogUtils.showSlideConfirm(
                fragment.childFragmentManager, "确认激活", content, "确认执行", SlideStyle.WARNING,
                ActionLambda(fragment, 16, data),
            )
        }

        ActivationCompleted -> {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.redeem_success), Toast.LENGTH_SHORT)
                .show()
            // binding can be null once the fragment's view is gone, and then hiding the keyboard
            // is skipped.
            fragment.binding?.codeInput?.let { input ->
                ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(input.windowToken, 0)
            }
            fragment.findNavController().navigateUp()
        }
    }
}
