/*
 * Keeps the collect sheet's summary in step with the typed amount. readAmount turns the input into
 * a money value. updateSummary compares that value with the remaining balance to show an
 * overpayment note, and then sets the confirm button's label and enabled state.
 */
package app.bill.collect

import androidx.core.view.isVisible
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlin.jvm.internal.Ref

// Parses the entered yuan amount; blank or invalid input counts as 0.
fun readAmount(binding: BottomSheetMergedCollectBinding): Long {
    val text = binding.inputField.text?.toString()?.trim().orEmpty()
    return Money.ofYuan(h0_2.g(text.toDoubleOrNull() ?: 0.0)).value
}

fun updateSummary(
    viewModel: CheckoutViewModel,
    binding: BottomSheetMergedCollectBinding,
    selectedMethod: Ref.ObjectRef<PaymentMethod>
) {
    val amount = readAmount(binding)
    val state = viewModel.stateStore.value
    // Example: a balance of 50 and an amount of 80 gives 30, so the note is shown; an equal or
    // lower amount hides it.
    val overpaid = amount - state.balance
    binding.statusText.isVisible = overpaid > 0
    if (overpaid > 0) {
        binding.statusText.text = "超出剩余应收 ${"¥${Money(overpaid).format()}"}，多出部分记在首桌"
    }
    val method = selectedMethod.element
    val action = if (method.isMicropay) "扫码收款" else "收款"
    binding.confirmButton.text = "$action ${"¥${Money(amount).format()}"}"
    // The button stays disabled for a zero amount or while the store reports busy.
    binding.confirmButton.isEnabled = amount > 0 && !viewModel.stateStore.value.busy
}
