/*
 * Carries out the user's confirmed choice from the sheet's dialogs: action 0 cancels the pending
 * payment, and any other action dismisses the sheet.
 */
package app.payment

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MicropayDialogClickListener(private val fragment: WxpayMicropayFragment, private val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val fragment = fragment
                val viewModel = fragment.viewModel
                val state = viewModel._state.value
                val tradeId = state.tradeId
                // Cancelling needs a trade id and the PAYING step. Submitting is set to true
                // before the coroutine starts, so a repeated confirm fails this check and launches
                // no second CancelPayment.
                if (tradeId != null && !state.submitting && state.step == WxpayMicropayStep.PAYING) {
                    viewModel.cancelPolling()
                    val mutable = viewModel._state
                    mutable.value = mutable.value.copy(submitting = true)
                    viewModel.viewModelScope.launch { CancelPayment(viewModel, tradeId).run() }
                }
            }
            else -> {
                val fragment = fragment
                fragment.dismiss()
            }
        }
    }
}
