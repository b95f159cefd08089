/*
 * Reacts to each start-order state: enables the slide control only when something is selectable
 * and nothing is submitting, shows an error once, and on a created order hands its id to the
 * parent and closes the sheet.
 */
package app.order

import androidx.core.os.bundleOf
import com.google.crypto.tink.shaded.protobuf.t0_2

internal suspend fun collectStartOrderResult(fragment: StartOrderSheet) {
    fragment.viewModel.statusReadOnly.collect { uiState ->
        val startOrderResultBinding = fragment.binding ?: return@collect
        val packageEmpty = fragment.packages.isEmpty() && fragment.openTimers.isEmpty()
        startOrderResultBinding.slideToConfirmView.isEnabled = !packageEmpty && !uiState.submitting
        if (uiState.error != null) {
            t0_2.L(fragment, uiState.error)
            val statusFlow = fragment.viewModel.statusFlow
            val previousState = statusFlow.value
            // Copies every field except error, so the same error is not shown again on a later
            // emission.
            val newState = StartOrderUiState(
                error = null,
                createdOrderId = previousState.createdOrderId,
                printMessage = previousState.printMessage,
                submitting = previousState.submitting
            )
            statusFlow.value = newState
        }
        val createdOrderId = uiState.createdOrderId
        if (createdOrderId != null) {
            val printMessage = uiState.printMessage
            if (printMessage != null) {
                // The print message is shown only when an order was created.
                t0_2.L(fragment, printMessage)
            }
            val resultKey = "startOrderResult"
            val resultBundle = bundleOf(
                Pair("orderId", createdOrderId)
            )
            // Posted before dismiss, carrying the new id under the "orderId" key.
            fragment.parentFragmentManager.setFragmentResult(resultKey, resultBundle)
            fragment.dismiss()
        }
    }
}
