/*
 * Asks the auth repository for a payment method's authorization decision. A VERIFY decision opens
 * the platform verify dialog; any other decision shows an authorization prompt whose positive
 * button goes to DialogClickListener index 4. A failed query is passed to t0_2.L as a message.
 * After either outcome the fragment's verification flag is cleared and the accept and reject
 * buttons are re-enabled.
 */
package app.order

import app.auth.AuthRepository
import app.ui.AuthDecision
import app.ui.GroupbuyAuthorizationPrompt
import app.bill.collect.DialogClickListener
import app.douyin.state.VerifyBottomSheetFragment
import app.meituan.MeituanVerifyDialog
import androidx.core.os.bundleOf
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.t0_2

/** 订单详情页查询授权状态的异步任务体。 */
class PaymentVerificationTask(
    private val fragment: OrderDetailFragment,
    private val repository: AuthRepository,
    private val method: PaymentMethod
) {

    /** 查询授权状态并打开验证弹窗或授权引导。 */
    suspend fun run() {
        // runCatching also catches CancellationException, so a cancelled query goes to onFailure
        // rather than being rethrown.
        runCatching {
            repository.queryAuthStatus(method)
        }.onSuccess { decision ->
            if (decision == AuthDecision.VERIFY) {
                showVerifyDialog(method)
            } else {
                val prompt = if (decision == AuthDecision.VERIFY) null else GroupbuyAuthorizationPrompt(method, decision)
                if (prompt != null) {
                    // The positive label is the continue text for CONTINUE_AUTHORIZATION and the
                    // enable text for any other non-VERIFY decision.
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(prompt.getActionText())
                        .setMessage(prompt.getDescription())
                        .setPositiveButton(
                            if (prompt.decision == AuthDecision.CONTINUE_AUTHORIZATION) "继续授权" else "前往开通",
                            DialogClickListener(fragment, 4, prompt)
                        )
                        .setNegativeButton("稍后", null)
                        .show()
                }
            }
        }.onFailure {
            // Falls back to a fixed message when the exception carries none.
            t0_2.L(fragment, it.message ?: "查询授权状态失败，请稍后重试")
        }
        // Reached after either query outcome; resets the flag and re-enables both buttons.
        fragment.verificationStarted = false
        fragment.binding?.acceptButton?.isEnabled = true
        fragment.binding?.rejectButton?.isEnabled = true
    }

    /** 按支付方式打开抖音或美团验证弹窗。 */
    private fun showVerifyDialog(method: PaymentMethod) {
        // Only DOUYIN and MEITUAN open a dialog. Any other method with a VERIFY decision shows
        // nothing, yet run still re-enables the buttons.
        when (method) {
            PaymentMethod.DOUYIN -> {
                VerifyBottomSheetFragment().apply {
                    // Both dialogs receive the order id under the key "orderId" and are shown on
                    // the parent fragment manager with distinct tags.
                    arguments = bundleOf("orderId" to fragment.getOrderId())
                }.show(fragment.parentFragmentManager, "DouyinVerifyDialog")
            }
            PaymentMethod.MEITUAN -> {
                MeituanVerifyDialog().apply {
                    arguments = bundleOf("orderId" to fragment.getOrderId())
                }.show(fragment.parentFragmentManager, "MeituanVerifyDialog")
            }
            else -> Unit
        }
    }
}
