/*
 * Routes a click by its action code to one of four handlers: a buy-package dialog seeded with a
 * summary of the current plan, navigation to the packagesFragment destination, a view-model
 * refresh, or a confirmation dialog whose positive button hands off to ConfirmSignChangeListener.
 */
package app.subscription

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

/**
 * 套餐页点击监听器
 *
 * 按 [action] 分派：
 * - [action] = 0: openBuyPackageDialog
 * - [action] = 1: navigateToPackage
 * - [action] = 2: refreshSubscription
 * - 其他（默认）: onAutoPayClickListener
 *
 * @param fragment SubscriptionFragment 引用（访问 viewModel / 对话框 / 导航）
 * @param action 标识点击动作
 */
class SubscriptionClickListener(
    val fragment: SubscriptionFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> openBuyPackageDialog()
            1 -> navigateToPackage()
            2 -> refreshSubscription()
            else -> onAutoPayClickListener()
        }
    }

    private fun openBuyPackageDialog() {
        val x = fragment.viewModel.uiState.value
        val statusSnap = SubscriptionFragment.formatSubscription(x.subscription)
        val expirySnap = fragment.formatRemaining(x.subscription)
        // 当前套餐快照；空白与 "—" 条目不展示
        val current = listOf(statusSnap, expirySnap)
            .filter { it.isNotBlank() && it != "—" }
            .joinToString(" · ")
        // The joined summary, for example "A · B", or an empty string when both parts are dropped,
        // reaches the dialog only through its "current" argument key.
        val dialog = SubscriptionDialogFragment().apply {
            arguments = bundleOf("current" to current)
        }
        dialog.show(fragment.parentFragmentManager, "BuyPackageDialog")
    }

    private fun navigateToPackage() {
        t0_2.l(fragment).navigate(R.id.packagesFragment, null, null)
    }

    private fun refreshSubscription() {
        fragment.viewModel.refreshSubscription()
    }

    private fun onAutoPayClickListener() {
        val x = fragment.viewModel.uiState.value
        // A null entrust counts as unsigned, so the sign wording is shown.
        val signed = x.entrust?.signed == true
        // 签约 / 解约前二次确认
        val factory = MaterialAlertDialogBuilder(fragment.requireContext())
        factory.setTitle(if (signed) R.string.dialog_entrust_cancel_title else R.string.dialog_entrust_sign_title)
        factory.setMessage(
            if (signed) R.string.dialog_entrust_cancel_message else R.string.dialog_entrust_sign_message
        )
        // The listener gets the signed value read here, so it acts on the state at the moment the
        // dialog was built, not when it is confirmed.
        factory.setPositiveButton(R.string.dialog_btn_confirm, ConfirmSignChangeListener(fragment, signed))
        // A null listener lets the negative button simply dismiss the dialog.
        factory.setNegativeButton(R.string.dialog_btn_cancel, null)
        factory.show()
    }
}
