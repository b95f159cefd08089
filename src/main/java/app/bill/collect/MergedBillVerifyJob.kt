/*
 * Adds to MergedBillFragment a suspend routine that asks the auth repository about a payment
 * channel and acts on the answer. A VERIFY decision opens the Meituan or Douyin verify dialog for
 * the first order of the merged bill. Any other decision becomes a GroupbuyAuthorizationPrompt,
 * shown in an alert whose positive button is a DialogClickListener. Afterwards paymentStarted is
 * cleared and the delete and save buttons are enabled again; an ordinary failure only shows a
 * message before this.
 */
package app.bill.collect

import app.douyin.state.VerifyBottomSheetFragment
import app.meituan.MeituanVerifyDialog
import app.ui.AuthDecision
import app.ui.GroupbuyAuthorizationPrompt
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import androidx.core.os.bundleOf
import kotlin.coroutines.cancellation.CancellationException

/** Queries the authorization status of a payment channel: VERIFY opens that platform's verify dialog for the first merged order, other decisions show an authorization prompt; the action buttons are enabled again afterwards. */
suspend fun MergedBillFragment.MergedBillVerifyJob(
    verifyPlatform: PaymentMethod,
    checkout: app.auth.AuthRepository,
) {
    // runCatching also catches cancellation, so the failure branch has to tell it apart and
    // rethrow it.
    runCatching { checkout.queryAuthStatus(verifyPlatform) }.fold(
        onSuccess = { decision ->
            if (decision == AuthDecision.VERIFY) {
                // Only the first order in the merged bill is verified; an empty order list leads
                // to the message below instead.
                val orderId = viewModel.stateStore.value
                    .orders.firstOrNull()?.id
                if (orderId != null) {
                    // Only MEITUAN and DOUYIN open a dialog, each getting the order id under
                    // orderId and its own tag. Any other method shows nothing, though the buttons
                    // are still enabled again below.
                    when (verifyPlatform) {
                        PaymentMethod.MEITUAN ->
                            MeituanVerifyDialog()
                                .apply { arguments = bundleOf("orderId" to orderId) }
                                .show(childFragmentManager, "MeituanVerifyDialog")
                        PaymentMethod.DOUYIN ->
                            VerifyBottomSheetFragment()
                                .apply { arguments = bundleOf("orderId" to orderId) }
                                .show(childFragmentManager, "DouyinVerifyDialog")
                        else -> Unit
                    }
                } else {
                    t0_2.L(this, "合并账单中没有可核销的桌台")
                }
            } else {
                val prompt = if (decision == AuthDecision.VERIFY) {
                    null
                } else {
                    GroupbuyAuthorizationPrompt(verifyPlatform, decision)
                }
                prompt?.let { prompt ->
                    AlertDialogBuilder(requireContext()).apply {
                        setTitle(prompt.getActionText())
                        setMessage(prompt.getDescription())
                        // CONTINUE_AUTHORIZATION gets the first label; every other decision gets
                        // the second.
                        setPositiveButton(
                            if (prompt.decision == AuthDecision.CONTINUE_AUTHORIZATION) {
                                "继续授权"
                            } else {
                                "前往开通"
                            },
                            DialogClickListener(this@MergedBillVerifyJob, 0, prompt),
                        )
                        // The later button has no listener and only closes the dialog.
                        setNegativeButton("稍后", null)
                        show()
                    }
                }
            }
        },
        onFailure = { error ->
            // A cancelled query stops here, with a later tap still able to start one.
            if (error is CancellationException) { paymentStarted = false; throw error }
            val message = error.message ?: "查询授权状态失败，请稍后重试"
            t0_2.L(this, message)
        },
    )
    // Reached after success and after any failure other than cancellation. show does not wait for
    // the dialog to close, so the buttons come back while it is still open, and the safe calls
    // skip them when binding is null.
    paymentStarted = false
    binding?.deleteButton?.isEnabled = true
    binding?.saveButton?.isEnabled = true

}
