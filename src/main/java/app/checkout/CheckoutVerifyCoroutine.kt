/*
 * Records a group-buy voucher redemption at checkout in up to three steps. A positive amount is
 * booked as a VERIFY-stage payment, Douyin or Meituan vouchers get a local entry in the screen's
 * verification list, and then verifyGroupBuy runs in the background. The steps do not depend on
 * each other: a failed payment only sets a message, and the local entry is still added.
 */
package app.checkout

import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import com.google.crypto.tink.shaded.protobuf.h0_2
import java.util.UUID
import kotlinx.coroutines.launch

suspend fun checkoutVerify(
    amountCents: Long,
    method: PaymentMethod,
    viewModel: CheckoutViewModel,
    itemName: String,
    quantity: Int,
    reference: String,
) {
    if (amountCents > 0) {
        // For example, "Set A" with quantity 3 gives the note "Set A×3", while quantity 1 or less
        // keeps the bare name.
        val summary = if (quantity > 1) itemName + "×" + quantity else itemName
        runCatching {
            viewModel.orderService.addPayment(
                orderId = reference,
                method = method,
                amountCents = amountCents,
                stage = PaymentStage.VERIFY,
                note = summary
            )
        }.onSuccess { viewModel.applyOrderResult(it) }
            .onFailure { throwable ->
                viewModel.state.value =
                    viewModel.state.value.copy(message = throwable.message ?: "核销金额落账失败，请手动核对")
            }
    }
    if (method == PaymentMethod.DOUYIN || method == PaymentMethod.MEITUAN) {
        val fallbackName = if (method == PaymentMethod.DOUYIN) "抖音团购券" else "美团团购券"
        val cleaned = itemName.trim().let { if (it.isBlank()) fallbackName else it }
        // The voucher always counts at least one use, so a quantity of 0 or less becomes 1.
        val safeTimes = if (quantity < 1) 1 else quantity
        val safeAmount = amountCents
        val verification = VoucherContinuation(
            id = "local_" + UUID.randomUUID(),
            platform = method,
            goodsName = cleaned,
            quantity = safeTimes,
            faceValueCents = h0_2.h(safeAmount)
        )
        val previous = viewModel.state.value
        viewModel.state.value = previous.copy(
            groupbuyVerifications = previous.groupbuyVerifications + verification
        )
        // Without a logger or a current order, the local entry stays but nothing is verified;
        // otherwise verification is launched on viewModelScope and not awaited, so this function
        // returns before it finishes.
        val logger = viewModel.operationLogger ?: return
        val order = viewModel.currentOrder ?: return
        viewModel.viewModelScope.launch {
            verifyGroupBuy(viewModel, logger, order, method, cleaned, safeTimes, safeAmount)
        }
    }
}
