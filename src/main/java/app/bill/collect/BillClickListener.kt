/*
 * Handles taps on the merged bill screen, with the action picked by the kind given at
 * construction. Kinds 0 and 1 start a payment with a fixed method. Kind 2 builds and shows the
 * collect bottom sheet. Any other kind looks for an overpaid order, starts a store sync for it and
 * waits for the refresh. Inside the sheet, one method holder is shared by the adapter callback,
 * the amount watcher, the confirm listener and updateSummary, which keeps the label and button in
 * step with the typed amount.
 */
package app.bill.collect

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.action.ActionCallback
import app.callback.DialogCallback
import app.checkout.PaymentMethodAdapter
import app.listeners.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class BillClickListener(
    private val fragment: MergedBillFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.startPayment(PaymentMethod.MEITUAN)
            1 -> fragment.startPayment(PaymentMethod.DOUYIN)
            2 -> {
                val vm = fragment.viewModel
                val context = fragment.requireContext()
                val state = vm.state.value
                // With no orders there is nothing to collect, so no sheet is shown.
                if (state.orders.isEmpty()) return
                val collectBinding = BottomSheetMergedCollectBinding.inflate(LayoutInflater.from(context))
                val collectDialog = BottomSheetDialog(context)
                collectDialog.setContentView(collectBinding.root)
                
                val title = buildString {
                    append(state.title)
                    // The title joins the bill title with the formatted total, and adds the paid
                    // amount only when it is above zero.
                    append(" · 应收合计 ${"¥${Money(state.totalAmount).format()}"}")
                    if (state.paidAmount > 0) {
                        append(" · 已收 ${"¥${Money(state.paidAmount).format()}"}")
                    }
                }
                collectBinding.amountText.text = title
                
                // One mutable holder is handed to every part of the sheet, so a value written to
                // element is seen by each reader at its next read.
                val selectedMethod = Ref.ObjectRef<PaymentMethod>()
                val methods = vm.enabledPaymentMethods
                // The starting method comes from the saved preference, limited to the methods that
                // are enabled now.
                selectedMethod.element = vm.paymentMethodPrefs.defaultMethod(methods.toSet())
                
                val adapter = PaymentMethodAdapter(
                    methods = methods,
                    onMethodSelected = ActionCallback(4, vm),
                    onMethodInfo = DialogCallback(fragment, 1, collectDialog),
                    onMethodSettle = ActionCallback(5, selectedMethod)
                )
                val layoutManager = GridLayoutManager(context, 4)
                collectBinding.itemList.layoutManager = layoutManager
                collectBinding.itemList.adapter = adapter
                adapter.setSelectedMethod(selectedMethod.element)
                
                collectBinding.inputField.setText(Money(h0_2.h(state.balance)).format())
                // The watcher is attached after the prefill, so setting the text does not trigger
                // it; the explicit updateSummary call below covers that first value.
                collectBinding.inputField.addTextChangedListener(
                    AmountTextWatcher(
                        viewModel = vm,
                        sheet = collectBinding,
                        selectedMethod = selectedMethod
                    )
                )
                
                collectBinding.iconImage.setOnClickListener(ClickDispatcher(7, collectBinding))
                collectBinding.headerText.setOnClickListener(DismissClickListener(collectDialog))
                collectBinding.confirmButton.setOnClickListener(
                    CollectClickListener(
                        selectedMethod = selectedMethod,
                        viewModel = vm,
                        dialog = collectDialog,
                        fragment = fragment,
                        sheet = collectBinding
                    )
                )
                
                updateSummary(vm, collectBinding, selectedMethod)
                collectDialog.show()
            }
            else -> {
                val vm = fragment.viewModel
                val state = vm.state.value
                // First order whose paid amount exceeds its amount due.
                val firstOverpaidOrder = state.orders.firstOrNull { order ->
                    val due = state.fees[order.id]?.totalAmount ?: order.totalAmount
                    // Example: a due amount of 100 with 120 paid gives -20, which is below zero,
                    // so the order is picked. A fee entry for the order overrides the order's own
                    // total.
                    due - order.paidAmount < Money.ZERO
                }
                val orderId = firstOverpaidOrder?.id ?: return
                fragment.checkoutVm.startOrderStoreSync(orderId)
                // This runs in the view lifecycle scope, so the wait is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    waitForOrderRefresh(fragment, orderId)
                }
            }
        }
    }
}
