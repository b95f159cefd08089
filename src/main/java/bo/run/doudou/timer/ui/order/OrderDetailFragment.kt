/*
 * Shows one order's detail screen and its settlement bottom sheet, wiring each button to a
 * numbered click listener and redrawing the sheet whenever the checkout view model's state
 * changes. onViewCreated passes the order id from the arguments to both view models, registers
 * fragment result listeners under four keys, and starts collecting the checkout state into
 * renderOrderState. renderOrderState does all of the sheet's filling. It shows one-shot messages,
 * leaves the screen once checkout is done, then derives the collect, overpaid and
 * settle-by-received rows from the remaining, paid and overpaid cents. Fields such as
 * lastOutstandingAmount, feeDetailsExpanded, selectedPaymentMethod and microPayHidden carry UI
 * choices between renders, and the view and sheet bindings are dropped in onDestroyView.
 */
package bo.run.doudou.timer.ui.order

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.databinding.BottomSheetOrderSettlementBinding
import bo.run.doudou.timer.databinding.FragmentOrderDetailBinding
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import app.prefs.ActionLambda
import checkout.AmountCheck
import app.checkout.CheckoutUiState
import app.checkout.CheckoutViewModel
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.bill.collect.ClickDispatcher
import app.bill.collect.MergedCheckoutSession
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import app.order.ChangeOrderPackageSheet
import app.order.ChargeLineKind
import app.order.FeeLineAdapter
import app.order.OrderDetailClickHandler
import app.order.OrderDetailAction
import app.order.OrderDetailClickListener
import app.order.OrderDetailLifecycleCollector
import app.order.OrderRemarkDialog
import app.order.OrderViewModel
import app.order.PaymentResultListener
import app.order.PaymentResultListener2
import app.order.PaymentVerificationTask
import app.ui.ActionClickListener
import app.ui.MenuCallback
import app.ui.SlideStyle

/**
 * The constructor argument is the content layout resource that Fragment inflates for this screen.
 */
class OrderDetailFragment : Fragment(2131427408) {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so code running outside that window must
     * use safe calls on it.
     */
    var binding: FragmentOrderDetailBinding? = null
    /**
     * Latches the done-state exit so the sheet dismissal and back navigation run only once, even
     * if the state flow emits done again.
     */
    var settlementDismissed = false
    /**
     * renderOrderState returns early while settlementBinding is null, so the sheet's rows are only
     * filled while this binding is set.
     */
    var settlementSheet: BottomSheetDialog? = null
    var settlementBinding: BottomSheetOrderSettlementBinding? = null
    /**
     * The remaining amount last written into the amount input. The input is rewritten only when
     * the remaining value changes, so repeated emissions do not overwrite what the user typed. For
     * example, 5000 cents fills the formatted 5000 once, and a later 5000 leaves the edited text
     * alone, but a change to 3000 refills it.
     */
    var lastOutstandingAmount: Long? = null
    /**
     * Controls both the arrow in the fee-detail label and whether the fee rows are built at all.
     */
    var feeDetailsExpanded = false
    /**
     * When true, renderOrderState hides rowLayout4 on every render.
     */
    var microPayHidden = false
    /** 防止重复发起核销 */
    var verificationStarted = false
    /**
     * Both view models are scoped to this fragment through viewModels, each built by the factory
     * that OrderDetailAction supplies for its code.
     */
    val orderViewModel: OrderViewModel by viewModels(factoryProducer = OrderDetailAction(this, 6) as () -> ViewModelProvider.Factory)
    val billViewModel: CheckoutViewModel by viewModels(factoryProducer = OrderDetailAction(this, 4) as () -> ViewModelProvider.Factory)

    /**
     * The adapter belongs to the fragment, not the view, so it survives view recreation and is
     * reattached to the list in onViewCreated.
     */
    val billAdapter = FeeLineAdapter(OrderDetailClickHandler(this, 0), OrderDetailClickHandler(this, 1))
    /**
     * Starts as CASH. It drives the method label, icon, hint colour and whether the collect button
     * uses the scan-to-pay text.
     */
    var selectedPaymentMethod: PaymentMethod = PaymentMethod.CASH
    var amountAutoFill = true
    /** The store's print-on-checkout flag, taken when the store loads. */
    var pendingInit = false

    /**
     * Records a verified voucher against the checkout's pending order, if there is one, and always
     * shows the toast, even when nothing was recorded.
     */
    fun onVoucherVerified(method: PaymentMethod, amountCents: Long, title: String, count: Int) {
        val viewModel = billViewModel
        val orderId = viewModel.pendingOrderId
        if (orderId != null) {
            val defaultTitle = if (method == PaymentMethod.DOUYIN) "\u6296\u97f3\u56e2\u8d2d\u5238" else "\u7f8e\u56e2\u56e2\u8d2d\u5238"
            val trimmed = title.trim()
            // A blank title falls back to a per-method default: DOUYIN gets one text, and every
            // other method gets the other.
            val voucherTitle = if (trimmed.isBlank()) defaultTitle else trimmed
            // Counts below 1 are clamped, so a count of 0 or -3 is recorded as 1.
            val voucherCount = if (count < 1) 1 else count
            // Launched in the view model's scope, not the view's, so the write is not cancelled if
            // the view is destroyed right after verification.
            viewModel.viewModelScope.launch {
                viewModel.recordVoucher(orderId, method, amountCents, voucherTitle, voucherCount)
            }
        }
        t0_2.L(this, "\u6838\u9500\u6210\u529f\uff0c\u5df2\u8ba1\u5165\u5df2\u6536 \u00a5" + Money(amountCents).format())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentOrderDetailBinding.bind(view)
        binding = b
        // The list needs a layout manager before it can show the fee-line adapter.
        b.itemsList.layoutManager = LinearLayoutManager(requireContext())
        b.itemsList.adapter = billAdapter

        // Both view models get the same id. getOrderId yields an empty string when the argument is
        // missing.
        orderViewModel.currentOrderId.value = getOrderId()
        billViewModel.bindOrder(getOrderId())

        // Each result listener is one class selected by an integer code. The cancel result is
        // registered the same way further down.
        setFragmentResultListener("douyin_verify_result", PaymentResultListener(this, 1))
        setFragmentResultListener("meituan_verify_result", PaymentResultListener(this, 2))
        setFragmentResultListener("wxpay_micropay_result", PaymentResultListener2(this))
        b.callButton.setOnClickListener(
            OrderDetailClickListener(this, 0),
        )
        b.cancelButton.setOnClickListener(
            OrderDetailClickListener(this, 18),
        )
        b.mapButton.setOnClickListener(
            OrderDetailClickListener(this, 19),
        )
        h0_2.b(b.orderDateText, PaymentMethod.MEITUAN.settlementKind, true)
        h0_2.b(b.orderIdText, PaymentMethod.DOUYIN.settlementKind, true)
        b.rejectButton.setOnClickListener(
            OrderDetailClickListener(this, 20),
        )
        b.acceptButton.setOnClickListener(
            OrderDetailClickListener(this, 1),
        )
        b.directionsButton.setOnClickListener(
            OrderDetailClickListener(this, 2),
        )
        b.photoIcon.setOnClickListener(
            OrderDetailClickListener(this, 3),
        )
        b.printButton.setOnClickListener(
            OrderDetailClickListener(this, 4),
        )
        b.swipeConfirmView.setStyle(SlideStyle.PRIMARY)
        b.swipeConfirmView.setLabel("\u5B8C\u6210\u6E05\u53F0")
        b.summaryLayout.setOnClickListener(
            OrderDetailClickListener(this, 5),
        )
        // The swipe confirmation runs action code 13 with the current binding.
        b.swipeConfirmView.onConfirm = ActionLambda(this, 13, b)
        b.shareButton.setOnClickListener(
            OrderDetailClickListener(this, 6),
        )
        b.signatureIcon.setOnClickListener(
            OrderDetailClickListener(this, 10),
        )
        b.completeButton.setOnClickListener(
            OrderDetailClickListener(this, 13),
        )
        b.editButton.setOnClickListener(
            OrderDetailClickListener(this, 14),
        )
        b.statusIcon.setOnClickListener(
            OrderDetailClickListener(this, 15),
        )
        b.grandTotalText.setOnClickListener(
            OrderDetailClickListener(this, 16),
        )
        b.confirmButton.setOnClickListener(
            OrderDetailClickListener(this, 17),
        )

        setFragmentResultListener("cancel_order_result", PaymentResultListener(this, 0))
        // Tying the menu provider to viewLifecycleOwner removes it when the view is destroyed, so
        // menu items never outlive the view.
        requireActivity().addMenuProvider(MenuCallback(2, this), viewLifecycleOwner)

        // Collection stops when the view is destroyed, so no render reaches a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            billViewModel.state.collect { renderOrderState(it) }
        }
        // A second collector on the same view lifecycle, handled entirely by
        // OrderDetailLifecycleCollector.
        viewLifecycleOwner.lifecycleScope.launch { OrderDetailLifecycleCollector(this@OrderDetailFragment).collect() }
    }

    /**
     * Starts at most one verification per fragment instance. The flag is set and both decision
     * buttons are disabled before the task starts, so a double tap cannot launch a second task.
     */
    fun startVerification(method: PaymentMethod) {
        if (verificationStarted) return
        verificationStarted = true
        binding?.rejectButton?.isEnabled = false
        binding?.acceptButton?.isEnabled = false
        // The cast fails with ClassCastException if the application is not a DoudouApp.
        val container = (requireActivity().application as DoudouApp).container
        viewLifecycleOwner.lifecycleScope.launch {
            PaymentVerificationTask(this@OrderDetailFragment, container.authRepository, method).run()
        }
    }

    /**
     * 读金额输入框当前文本：trim 后解析为元，空或非法值按 0 处理，再换算为分。
     */
    fun readAmountInput(): Long {
        val raw = settlementBinding?.noteInput?.text?.toString()
        val yuan = (raw ?: "").trim().toDoubleOrNull() ?: 0.0
        return Money.ofYuan(h0_2.g(yuan)).cents
    }

    /**
     * requireArguments throws if the fragment has no arguments at all. Only a missing key yields
     * the empty string.
     */
    fun getOrderId(): String =
        requireArguments().getString("orderId") ?: ""

    fun hideKeyboard() {
        // Does nothing while the settlement sheet is not bound.
        val root = settlementBinding ?: return
        val view = root.noteInput
        view.clearFocus()
        // The safe cast means a missing input service just skips hiding the keyboard.
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A non-empty MergedCheckoutSession.orderIds counts as an existing merge draft. The event is
     * tracked before any check, so it is logged even when the method then returns without
     * navigating.
     */
    fun showMergeBill(entry: String) {
        val alreadyDraft = MergedCheckoutSession.orderIds.isNotEmpty()
        val kind = if (alreadyDraft) "view" else "create"
        trackEvent("order_merge_bill", entry, mapOf("action" to kind))
        val nav = findNavController()

        if (!alreadyDraft) {
            val order = orderViewModel.uiState.value.order
            // A new merge can only start from a RUNNING order. Other statuses, or an order not yet
            // loaded, do nothing.
            if (order?.status != OrderStatus.RUNNING) return
            nav.navigate(
                2131231284,
                bundleOf("initialOrderId" to getOrderId()),
                null,
            )
            return
        }

        // popBackStack returns false when that destination is not on the back stack. Only then is
        // it navigated to, popping everything up to and including the other destination first.
        if (!nav.popBackStack(2131231285, false)) {
            nav.navigate(
                2131231285,
                null,
                navOptions {
                    popUpTo(2131231361) { inclusive = true }
                },
            )
        }
    }

    /**
     * Redraws the settlement sheet from one checkout state. Sections are shown or hidden by the
     * signs of remaining, paid and overpaid cents, and every listener is reassigned on each call.
     */
    fun renderOrderState(state: CheckoutUiState) {
        val message = state.message
        if (message != null) {
            t0_2.L(this, message)
            // message 是一次性提示：展示后清空
            val flow = billViewModel.state
            flow.value = flow.value.copy(message = null)
        }

        if (state.done && !settlementDismissed) {
            settlementDismissed = true
            settlementSheet?.dismiss()
            // Pops back past the given destination inclusively. If that destination is not on the
            // stack, a plain navigateUp is used instead.
            if (!findNavController().popBackStack(2131231361, true)) {
                findNavController().navigateUp()
            }
            return
        }

        val sheet = settlementBinding ?: return
        val order = state.order

        // Until the order loads, fixed placeholder texts are shown instead of table, package and
        // total.
        if (order != null) {
            sheet.valueText6.text = order.tableName
            sheet.valueText7.text = order.packageName
            sheet.valueText12.text = "\u00a5" + Money(h0_2.h(state.totalCents)).format()
        } else {
            sheet.valueText6.text = "\u52a0\u8f7d\u4e2d"
            sheet.valueText7.text = ""
            sheet.valueText12.text = "\u00a50.00"
        }

        sheet.valueText1.text = if (feeDetailsExpanded) "\u8d39\u7528\u660e\u7ec6 \u25be" else "\u8d39\u7528\u660e\u7ec6 \u25b8"
        val feeLines = sheet.summaryLayout
        feeLines.visibility = if (feeDetailsExpanded) View.VISIBLE else View.GONE
        // Rows are rebuilt from scratch on each render. Without clearing, every emission would
        // append duplicates.
        feeLines.removeAllViews()
        if (feeDetailsExpanded) {
            for (line in state.feeLines) {
                // Only overtime lines get the adjust icon, and only when the state allows overtime
                // adjustment.
                val onTap = if (line.kind == ChargeLineKind.OVERTIME && state.overtimeAdjustable) {
                    OrderDetailAction(this, 5)
                } else null
                feeLines.addView(createBillRow(line.title, line.trailing, onTap))
            }
            val discount = state.discountCents
            // The whole-order discount row appears only for a positive discount.
            if (discount > 0L) {
                feeLines.addView(
                    createBillRow("\u6574\u5355\u51cf\u514d", "-\u00a5" + Money(discount).format(), null),
                )
            }
        }

        val outstanding = state.remainingCents
        if (order != null) {
            val last = lastOutstandingAmount
            if (last == null || last != outstanding) {
                lastOutstandingAmount = outstanding
                // A negative remaining amount (overpaid) is remembered but never written into the
                // input.
                if (outstanding >= 0L) {
                    sheet.noteInput.setText(Money(outstanding).format())
                }
            }
        }

        val collectLabel = "\u6536\u6b3e"
        // A negative remaining amount switches the title to the overpaid-handling text.
        sheet.titleText.text = if (order != null && outstanding < 0L) "\u5904\u7406\u591a\u6536" else "\u6536\u6b3e"
        // Collecting requires a loaded order and an outstanding amount above 0. The method, amount
        // and quick-amount rows (these two are one view, rowLayout1), the collecting card and the
        // picker hint are hidden otherwise.
        val collecting = order != null && outstanding > 0L
        sheet.orderList.visibility = if (collecting) View.VISIBLE else View.GONE
        sheet.rowLayout1.visibility = if (collecting) View.VISIBLE else View.GONE

        val alreadyPaid = state.alreadyPaidCents
        val receivedText = sheet.valueText4
        if (alreadyPaid > 0L) {
            receivedText.visibility = View.VISIBLE
            receivedText.text = "\u5df2\u6536 \u00a5" + Money(alreadyPaid).format()
        } else {
            receivedText.visibility = View.GONE
        }

        // Read after the possible refill above, so the checks below see the text for the current
        // remaining amount.
        val inputCents = readAmountInput()
        // The warning appears when the input exceeds what is owed. For example, remaining 5000
        // with input 6000 shows it.
        sheet.valueText3.visibility =
            if (collecting && inputCents > outstanding) View.VISIBLE else View.GONE
        // The AmountCheck result supplies the status label and tone used below.
        val amountCheck = AmountCheck(Money(outstanding), Money(h0_2.h(inputCents)))
        sheet.rowLayout2.visibility = if (collecting) View.VISIBLE else View.GONE

        val hint = sheet.valueText11
        if (collecting) {
            sheet.valueText5.text = "\u00a5" + Money(h0_2.h(inputCents)).format()
            sheet.amountText.text = selectedPaymentMethod.entryDisplayName
            val brandIcon = h0_2.d(selectedPaymentMethod)
            val icon = sheet.rightIcon
            // A brand icon keeps its own colours, so a tint is applied only to the fallback icon.
            icon.setImageResource(brandIcon ?: u0_2.O(selectedPaymentMethod))
            icon.imageTintList = if (brandIcon != null) {
                null
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131034928))
            }
            val selectedKind = selectedPaymentMethod.settlementKind
            h0_2.b(sheet.valueText8, selectedKind, false)
            hint.text = selectedKind.checkoutHint
            val context = requireContext()
            // The selected kind must have ordinal 0 or 1. Any other ordinal throws here.
            val hintColor = when (selectedKind.ordinal) {
                0 -> 2131034906
                1 -> 2131034908
                else -> throw NoWhenBranchMatchedException()
            }
            hint.setTextColor(ContextCompat.getColor(context, hintColor))
        }
        hint.visibility = if (collecting) View.VISIBLE else View.GONE

        val statusText = sheet.valueText2
        statusText.text = amountCheck.result.label
        val context = requireContext()
        // The check's tone must have one of four ordinals. Anything else throws.
        val statusColor = when (amountCheck.result.tone.ordinal) {
            0 -> 2131034929
            1 -> 2131034933
            2 -> 2131034913
            3 -> 2131034914
            else -> throw NoWhenBranchMatchedException()
        }
        statusText.setTextColor(ContextCompat.getColor(context, statusColor))

        val overpaid = state.overpaidCents
        sheet.rowLayout3.visibility = if (overpaid > 0L) View.VISIBLE else View.GONE
        val submitting = state.submitting
        if (overpaid > 0L) {
            sheet.valueText10.text =
                "\u591a\u6536 \u00a5" + Money(overpaid).format() + "\uff0c\u9700\u5148\u5904\u7406\u624d\u80fd\u6e05\u53f0"
            val overpaidButton = sheet.cancelButton
            overpaidButton.text = "\u5904\u7406\u591a\u6536 \u00a5" + Money(overpaid).format()
            // Disabled while a submission is in flight, so the overpaid action cannot be sent
            // twice.
            overpaidButton.isEnabled = !submitting
            overpaidButton.setOnClickListener(OrderDetailClickListener(this, 7))
        }

        sheet.rowLayout4.visibility = if (microPayHidden) View.GONE else View.VISIBLE

        // 仍有欠款且已有部分收款时，可按已收金额直接结算
        val canSettleReceived = outstanding > 0L && alreadyPaid > 0L
        val settleReceivedButton = sheet.saveButton
        settleReceivedButton.visibility = if (canSettleReceived) View.VISIBLE else View.GONE
        // The listener keeps this render's state object. The next render with this case replaces
        // it with the newer state.
        if (canSettleReceived) {
            settleReceivedButton.text = "\u6309\u5df2\u6536 \u00a5" + Money(alreadyPaid).format() + " \u7ed3\u7b97"
            settleReceivedButton.isEnabled = !submitting
            settleReceivedButton.setOnClickListener(ClickDispatcher(this, 14, state))
        }

        val collectButton = sheet.confirmButton
        // When remaining is negative, the collect button is hidden. When it is zero, the same
        // button becomes an always-enabled return action with code 9.
        collectButton.visibility = if (outstanding >= 0L) View.VISIBLE else View.GONE
        if (outstanding > 0L) {
            val confirmText = if (selectedPaymentMethod.isMicropay) "\u626b\u7801\u6536\u6b3e" else collectLabel
            collectButton.text = confirmText + " \u00a5" + Money(h0_2.h(inputCents)).format()
            // Needs a loaded order, no submission in flight, and an input from 1 cent up to the
            // remaining amount. With remaining 5000, inputs 0 and 5001 disable it, and 5000
            // enables it.
            collectButton.isEnabled = !submitting && order != null && inputCents in 1L..outstanding
            collectButton.setOnClickListener(OrderDetailClickListener(this, 8))
        } else if (outstanding == 0L) {
            collectButton.text = "\u8fd4\u56de\u8ba2\u5355\u6ed1\u52a8\u6e05\u53f0"
            collectButton.isEnabled = true
            collectButton.setOnClickListener(OrderDetailClickListener(this, 9))
        }
    }

    /**
     * Builds one fee row: a title, a weighted spacer, a monospace value, and an optional adjust
     * icon that runs the given action. The vertical padding is in raw pixels, not dp.
     */
    fun createBillRow(title: String, value: String, onIconClick: OrderDetailAction?): LinearLayout {
        val context = requireContext()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, 6, 0, 6)
        val density = context.resources.displayMetrics.density
        val titleView = TextView(context)
        titleView.text = title
        titleView.setTextColor(ContextCompat.getColor(context, 2131034929))
        titleView.textSize = 13.0f
        row.addView(titleView)
        // Zero width with weight 1 lets the spacer take all free space, pushing the value and icon
        // to the end.
        row.addView(View(context), LinearLayout.LayoutParams(0, 0, 1.0f))
        val valueView = TextView(context)
        valueView.text = value
        valueView.typeface = Typeface.MONOSPACE
        valueView.setTextColor(ContextCompat.getColor(context, 2131034928))
        valueView.textSize = 13.0f
        row.addView(valueView)
        if (onIconClick != null) {
            // Converts 16 dp to pixels. At density 2.0 the icon is 32 px square, with an 8 px
            // start margin.
            val size = (16 * density).toInt()
            val icon = ImageView(context)
            icon.setImageResource(2131165384)
            icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131034149))
            icon.background = null
            icon.contentDescription = "\u8c03\u6574\u91d1\u989d"
            icon.setOnClickListener(ActionClickListener(onIconClick, 1))
            val params = LinearLayout.LayoutParams(size, size)
            params.marginStart = (4 * density).toInt()
            row.addView(icon, params)
        }
        return row
    }

    /**
     * Opens the package-change sheet only for RUNNING orders. The event is tracked after that
     * check, and the tag lookup keeps a second tap from stacking another sheet.
     */
    fun showChangePackage(entry: String) {
        val order = orderViewModel.uiState.value.order
        if (order?.status != OrderStatus.RUNNING) return
        trackEvent("order_change_package", entry, emptyMap())
        val fm = childFragmentManager
        if (fm.findFragmentByTag("ChangeOrderPackage") == null) {
            ChangeOrderPackageSheet().show(fm, "ChangeOrderPackage")
        }
    }

    /**
     * Needs a loaded order. The dialog is seeded with the order's current remark, and the tag
     * check prevents duplicates.
     */
    fun showRemarkDialog() {
        val order = orderViewModel.uiState.value.order ?: return
        val fm = childFragmentManager
        val remark = order.remark
        if (fm.findFragmentByTag("UpdateOrderRemark") == null) {
            val dialog = OrderRemarkDialog()
            dialog.arguments = bundleOf("initialRemark" to remark)
            dialog.show(fm, "UpdateOrderRemark")
        }
    }

    fun trackEvent(action: String, entry: String, extra: Map<String, String>) {
        val eventRepository = (requireActivity().application as DoudouApp).container.eventRepository
        // With Map plus, entries on the right win, so an "entry" key in extra replaces the entry
        // argument.
        eventRepository.track(mapOf("entry" to entry) + extra, action)
    }

    /**
     * Runs the action inside the view-lifecycle scope, so it is cancelled with the view. The
     * action itself is a plain function and runs straight through once launched.
     */
    fun launchAction(action: () -> Any) {
        viewLifecycleOwner.lifecycleScope.launch {
            action()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The sheet is dismissed before its references are dropped, so it does not stay on screen
        // after the view is destroyed.
        settlementSheet?.dismiss()
        settlementSheet = null
        settlementBinding = null
    }
}
