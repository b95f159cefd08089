/*
 * Handles dialog button clicks, with the action chosen by kind and with owner and argument cast to
 * the types that kind expects. Kinds 0, 4 and 5 open payment settings focused on one payment
 * method. Kind 1 drops an unsaved-changes back handler and repeats the back press. Kind 2 ticks
 * remember and then logs in or sends a code. Kind 3 adds the clicked charge item to the current
 * order.
 */
package app.bill.collect

import android.content.DialogInterface
import androidx.activity.OnBackPressedDispatcher
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.login.LoginTarget
import app.order.addChargeItem
import app.ui.GroupbuyAuthorizationPrompt
import app.ui.UnsavedChangesBackHandler
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import bo.run.doudou.timer.ui.login.LoginFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class DialogClickListener(
    private val owner: Any,
    private val kind: Int,
    private val argument: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // An owner or argument of the wrong type for this kind throws ClassCastException
                // at click time.
                val fragment = owner as MergedBillFragment
                val prompt = argument as GroupbuyAuthorizationPrompt
                // The channel's apiValue is passed as the focusPaymentMethod argument of the
                // settings destination.
                t0_2.l(fragment)
                    .navigate(R.id.nav_payment_settings, bundleOf("focusPaymentMethod" to prompt.channel.apiValue), null)
            }
            1 -> {
                val handler = owner as UnsavedChangesBackHandler
                val dispatcher = argument as OnBackPressedDispatcher
                // The handler is removed before dispatching, so the repeated back press is not
                // caught by it again.
                handler.remove()
                dispatcher.onBackPressed()
            }
            2 -> {
                val fragment = owner as LoginFragment
                val target = argument as LoginTarget
                // The box is ticked before either action; if binding is null, this step is
                // skipped. Targets other than the two listed do nothing more.
                fragment.binding?.rememberCheckBox?.isChecked = true
                when (target) {
                    LoginTarget.LOGIN -> fragment.submitLogin()
                    LoginTarget.SEND_CODE -> fragment.viewModel.sendOtp(fragment.binding?.passwordInput?.text?.toString().orEmpty())
                    else -> Unit
                }
            }
            3 -> {
                val fragment = owner as OrderDetailFragment
                @Suppress("UNCHECKED_CAST")
                val items = argument as List<ChargeItem>
                val viewModel = fragment.orderViewModel
                // Here which is the position of the tapped list entry, so items must be in the
                // same order as the dialog's entries.
                val chosen = items[which]
                val orderId = viewModel.currentOrderId.value ?: return
                // The work is launched in the view model's scope, so it is not tied to the dialog
                // and ends when the view model is cleared.
                viewModel.viewModelScope.launch {
                    addChargeItem(viewModel, orderId, chosen)
                }
            }
            4 -> {
                val fragment = owner as OrderDetailFragment
                val prompt = argument as GroupbuyAuthorizationPrompt
                t0_2.l(fragment)
                    .navigate(R.id.nav_payment_settings, bundleOf("focusPaymentMethod" to prompt.channel.apiValue), null)
            }
            5 -> {
                val fragment = owner as OrderDetailFragment
                val method = argument as PaymentMethod
                // The sheet, if present, is closed before navigating away.
                fragment.settlementSheet?.dismiss()
                t0_2.l(fragment)
                    .navigate(R.id.nav_payment_settings, bundleOf("focusPaymentMethod" to method.apiValue), null)
            }
            else -> {
                val fragment = owner as PaymentSettingsFragment
                val url = argument as String
                h0_2.E(fragment.requireContext(), url)
            }
        }
    }
}
