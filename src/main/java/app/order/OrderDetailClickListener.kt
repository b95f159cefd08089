package app.order

import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetOrderSettlementBinding
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import app.bill.collect.ClickDispatcher
import app.bill.collect.DialogClickListener
import app.checkout.DiscountSheet
import app.checkout.PaymentMethodAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch
import payment.MicropayLauncher

/** OrderDetailFragment 内部的 OnClickListener，按 action 派发。 */
class OrderDetailClickListener(
    val fragment: OrderDetailFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * Each action value selects one branch; any value outside 0–19 falls to the else branch and
     * starts Meituan verification.
     */
    override fun onClick(v: View) {
        val frag = fragment
        when (action) {
            0 -> {
                val vm = frag.orderViewModel
                val orderId = vm.currentOrderId.value
                if (orderId != null) {
                    // Runs in viewModelScope, so it is not tied to the view. Nothing happens when
                    // there is no current order id.
                    vm.viewModelScope.launch { OrderPauseToggle(vm, orderId).run() }
                }
            }
            1 -> frag.startVerification(PaymentMethod.DOUYIN)
            2 -> {
                // 防止重复点击：500ms 后恢复按钮
                v.isEnabled = false
                v.postDelayed({ v.isEnabled = true }, 500)
                val checkoutVm = frag.orderViewModel
                val ctx = frag.requireContext()
                val orderId = checkoutVm.currentOrderId.value
                if (orderId != null) {
                    checkoutVm.viewModelScope.launch { LoadOrderLambda(checkoutVm, ctx, orderId)(this) }
                }
            }
            3 -> {
                // 防止重复点击：500ms 后恢复按钮
                v.isEnabled = false
                v.postDelayed({ v.isEnabled = true }, 500)
                val checkoutVm = frag.orderViewModel
                val ctx = frag.requireContext()
                val orderId = checkoutVm.currentOrderId.value
                if (orderId != null) {
                    checkoutVm.viewModelScope.launch { PrinterStateLoader(checkoutVm, ctx, orderId).load() }
                }
            }
            4 -> {
                val s = frag.orderViewModel.uiState.value
                // Outstanding is total minus paid, e.g. total 5000 and paid 6000 gives -1000, so
                // the sheet is not opened. With no order it is 0 and the sheet opens.
                val outstanding = (s.order?.let { s.currentTotal.cents - it.paidAmount.cents } ?: 0L)
                // 已多付时不打开结算面板
                if (outstanding < 0L) {
                    frag.launchAction(OrderDetailAction(frag, 2))
                } else {
                    val ctx = frag.requireContext()
                    val dialog = BottomSheetDialog(ctx)
                    val binding = BottomSheetOrderSettlementBinding.inflate(frag.layoutInflater)
                    val adapter = PaymentMethodAdapter(
                        frag.billViewModel.allowedMethods,
                        OrderDetailClickHandler(frag, 2),
                        OrderDetailClickHandler(frag, 3),
                        OrderDetailClickHandler(frag, 4)
                    )
                    // The sheet and binding are stored on the fragment, and per-sheet state is
                    // reset so each opening starts with fee details collapsed, micropay shown and
                    // no outstanding value carried over from an earlier sheet.
                    frag.settlementSheet = dialog
                    frag.settlementBinding = binding
                    frag.lastOutstandingAmount = null
                    frag.feeDetailsExpanded = false
                    frag.microPayHidden = false
                    binding.confirmButton.setOnClickListener { dialog.dismiss() }
                    // Payment methods are laid out four per row.
                    val megalan = GridLayoutManager(frag.requireContext(), 4)
                    binding.orderList.layoutManager = megalan
                    binding.orderList.adapter = adapter
                    // The selection is resolved from the same method list the adapter holds, then
                    // pushed to the adapter so the highlighted item matches the stored selection.
                    frag.selectedPaymentMethod = frag.billViewModel.paymentMethodPrefs.defaultMethod(
                        frag.billViewModel.allowedMethods.toSet()
                    )
                    adapter.setSelectedMethod(frag.selectedPaymentMethod)
                    binding.rowLayout5.setOnClickListener(OrderDetailClickListener(frag, 11))
                    binding.valueText9.setOnClickListener(OrderDetailClickListener(frag, 12))
                    binding.noteInput.addTextChangedListener(FieldTextWatcher(0, frag))
                    binding.noteInput.setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) frag.hideKeyboard()
                    }
                    binding.noteInput.setOnEditorActionListener(ClearFocusOnImeAction())
                    binding.leftIcon.setOnClickListener(ClickDispatcher(binding, 15, frag))
                    dialog.setContentView(binding.rootView)
                    // Clearing the references on dismiss lets later code see that no sheet is
                    // open. Action 9 relies on this through its null-safe dismiss.
                    dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog1: DialogInterface) {
                            frag.settlementBinding = null
                            frag.settlementSheet = null
                            frag.expandDialogFrames()
                        }
                    })
                    // Attaching happens before the sheet is shown. Rendering follows show() so the
                    // binding stored above is filled with the current order state.
                    frag.billViewModel.startOrderStoreSync(frag.getOrderId())
                    frag.billViewModel.eventRepository.track(null, "quick_checkout_open")
                    dialog.show()
                    frag.renderOrderState(frag.billViewModel.uiState.value)
                }
            }
            5 -> {
                frag.showChangePackage("packageName")
            }
            6 -> {
                frag.launchAction(OrderDetailAction(frag, 1))
            }
            7 -> {
                h0_2.K(frag, frag.billViewModel)
            }
            8 -> {
                frag.hideKeyboard()
                // Only a positive outstanding balance proceeds. The amount charged is read from
                // the input field, not taken from outstandingCents.
                if (frag.billViewModel.uiState.value.remainingCents > 0L) {
                    val outstanding = frag.readAmountInput()
                    // Micropay methods go through MicropayLauncher. Others run in the view
                    // lifecycle scope and are cancelled when the fragment's view is destroyed.
                    if (frag.selectedPaymentMethod.isMicropay) {
                        MicropayLauncher.start(frag.parentFragmentManager, frag.getOrderId(), outstanding, frag.selectedPaymentMethod)
                    } else {
                        val method = frag.selectedPaymentMethod
                        frag.viewLifecycleOwner.lifecycleScope.launch {
                            frag.billViewModel.submitPayment(method, outstanding)
                        }
                    }
                }
            }
            9 -> {
                frag.settlementSheet?.dismiss()
            }
            10 -> {
                frag.showChangePackage("tableName")
            }
            11 -> {
                // The flag is toggled and the sheet is re-rendered at once so the fee section
                // follows it.
                frag.feeDetailsExpanded = !frag.feeDetailsExpanded
                frag.renderOrderState(frag.billViewModel.uiState.value)
            }
            12 -> {
                DiscountSheet.showDiscountDialog(frag, frag.billViewModel)
            }
            13 -> {
                frag.showChangePackage("billSection")
            }
            14 -> {
                frag.showChangePackage("bottomBar")
            }
            15 -> {
                frag.showRemarkDialog()
            }
            16 -> {
                frag.showRemarkDialog()
            }
            17 -> {
                val state = frag.orderViewModel.uiState.value
                val order = state.order
                if (order != null) {
                    val fragmentManager = frag.parentFragmentManager
                    val now = System.currentTimeMillis()
                    // The tag check keeps repeated taps from stacking a second cancel dialog. The
                    // same tag is used when showing it.
                    if (fragmentManager.findFragmentByTag("cancel_order") == null) {
                        // Elapsed time is measured at click time from the order's start.
                        val elapsed = h0_2.h(now - order.startTimeMillis)
                        val cancelDialog = CancelOrderSheet()
                        cancelDialog.arguments = bundleOf(
                            "tableName" to order.tableName,
                            "packageName" to order.packageName,
                            "elapsedMillis" to elapsed,
                            "totalCents" to state.currentTotal.cents,
                            "paidCents" to order.paidAmount.cents,
                            "hasPayments" to order.payments.isNotEmpty()
                        )
                        cancelDialog.show(fragmentManager, "cancel_order")
                    }
                }
            }
            18 -> {
                val chargeItems = frag.orderViewModel.chargeItems.value
                // An empty list shows a message instead of an empty picker.
                if (chargeItems.isEmpty()) {
                    t0_2.L(frag, "暂无可添加的收费项")
                } else {
                    val requestedCount = chargeItems.size
                    val inputService = ArrayList<CharSequence>(requestedCount)
                    val itemsList = chargeItems.iterator()
                    while (true) {
                        if (!itemsList.hasNext()) break
                        val item = itemsList.next()
                        // Labels are built in list order, so index i in items is chargeItems[i].
                        inputService.add(item.name + "  ¥" + item.price.format())
                    }
                    val items = inputService.toTypedArray()
                    MaterialAlertDialogBuilder(frag.requireContext())
                        .setTitle(R.string.dnsMock)
                        .setItems(items, DialogClickListener(frag, 3, chargeItems))
                        .show()
                }
            }
            19 -> {
                val vm = frag.orderViewModel
                val orderId = vm.currentOrderId.value
                if (orderId != null) {
                    vm.viewModelScope.launch { RemoveDiscountLambda(vm, orderId)(this) }
                }
            }
            else -> frag.startVerification(PaymentMethod.MEITUAN)
        }
    }
}
