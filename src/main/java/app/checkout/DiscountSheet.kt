/*
 * Builds and shows the discount bottom sheet for the current order. Every check uses the same
 * base: the amount before any discount, which is the current total plus the current discount.
 * parseDiscountCents tests the typed amount against that base. refreshDiscountSummary turns the
 * result into the amount still to pay and the states of the label and button. The confirm listener
 * parses again with the same base before applying.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetDiscountAdjustmentBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod
import app.bill.collect.DismissClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.Fragment
import app.listeners.ClickDispatcher
import app.listeners.FocusDispatcher

object DiscountSheet {
    internal fun showDiscountDialog(fragment: Fragment, viewModel: CheckoutViewModel) {
        val context = fragment.requireContext()
        val state = viewModel.state.value
        // Without an order in the state, no sheet is shown.
        if (state.order == null) return
        //创建
        val binding = BottomSheetDiscountAdjustmentBinding.inflate(LayoutInflater.from(context))
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(binding.root)
        // Kind 0 opens this sheet fully expanded.
        dialog.setOnShowListener(DialogShowListener(0, dialog))

        //配置
        val previewCents = state.totalCents + state.discountCents
        binding.errorText.text = "¥${Money(previewCents).format()}"
        val textWatcher = DiscountAmountWatcher(previewCents, binding)
        binding.amountInput.addTextChangedListener(textWatcher)
        // The watcher is added before the prefill, so it also sees this text. A zero discount
        // leaves the field empty.
        if (state.discountCents > 0L) {binding.amountInput.setText(Money(state.discountCents).format())}
        binding.reasonInput.setAdapter(ArrayAdapter(binding.reasonInput.context, android.R.layout.simple_list_item_1, DiscountReason.entries.map { it.label }))
        val imageview = binding.closeImage
        // The icon matches the focus at build time. FocusDispatcher updates it on later focus
        // changes.
        imageview.setImageResource(if (binding.amountInput.hasFocus()) R.drawable.ic_x else R.drawable.ic_chevron_down)
        binding.amountInput.setOnFocusChangeListener(FocusDispatcher(3, imageview))
        imageview.setOnClickListener(ClickDispatcher(8, binding.amountInput))
        //填充
        val uiState = viewModel.state.value
        // The shortcut is offered only when Douyin or Meituan is an enabled method and some amount
        // is still unpaid. Example: discount 500 and remaining 1500 suggest 2000, a discount that
        // would take up the whole remainder.
        val suggestedGroupbuyCents =
            if ((PaymentMethod.DOUYIN in viewModel.paymentMethodPrefs.enabledMethods() || PaymentMethod.MEITUAN in viewModel.paymentMethodPrefs.enabledMethods()) &&
                uiState.remainingCents > 0L
            ) {
                uiState.discountCents + uiState.remainingCents
            } else null
        //减免
        if (suggestedGroupbuyCents == null) {
            binding.cancelButton.visibility = View.GONE
        } else {
            binding.cancelButton.visibility = View.VISIBLE
            binding.cancelButton.text = "差额 ¥${Money(state.remainingCents).format()} 记为团购差额"
            // The suggested discount in cents is handed to the dispatcher with kind 1.
            binding.cancelButton.setOnClickListener(app.bill.collect.ClickDispatcher(binding, 1, suggestedGroupbuyCents))
        }
        //刷新摘要
        refreshDiscountSummary(previewCents, binding)
        //listeners
        binding.confirmButton.setOnClickListener(DiscountConfirmClickListener(viewModel, binding, dialog, previewCents))
        // titleText 点击关闭
        binding.titleText.setOnClickListener(DismissClickListener(dialog))
        dialog.show()
    }

    /** 根据输入金额刷新 hintText（实付变化）、labelText 与 confirmButton。 */
    fun refreshDiscountSummary(baseCents: Long, binding: BottomSheetDiscountAdjustmentBinding) {
        val discount = parseDiscountCents(baseCents, binding)
        // Invalid input counts as no discount here, so the hint then shows the full base. The
        // clamp keeps the shown amount from going below zero.
        val totalCents = (baseCents - (discount ?: 0L)).coerceAtLeast(0L)
        binding.hintText.text = "¥${Money(totalCents).format()}"
        val hasAmount = !binding.amountInput.text.isNullOrBlank()
        // The label shows only when text is present but rejected, for example when it is not a
        // number, is negative or exceeds the base.
        binding.labelText.visibility = if (!hasAmount || discount != null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.confirmButton.isEnabled = discount != null
    }

    /**
     * The result is null for empty, unparseable or negative text, and when the converted cents
     * exceed baseCents. "0" is accepted and returns 0, which applyDiscount treats as clearing the
     * discount.
     */
    fun parseDiscountCents(baseCents: Long, binding: BottomSheetDiscountAdjustmentBinding): Long? {
        val text = binding.amountInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return null
        val value = text.toDoubleOrNull() ?: return null
        if (value < 0.0) return null
        val cents = Money.ofYuan(value).cents
        return cents.takeIf { it <= baseCents }
    }
}
