/*
 * Routes clicks from many screens through one View.OnClickListener: the action number picks a
 * branch, which casts owner and extra to the types it expects and then navigates, fills inputs,
 * opens popups, dialogs or the keyboard, or forwards to a view model, adapter or callback. An
 * instance keeps only its three constructor values, so owner and extra must match the action; a
 * mismatch throws a ClassCastException only when the view is clicked. Any action outside 0 to 21,
 * negative ones included, takes the redeem-code branch. That branch normalizes the input text,
 * writes it back with the cursor at the end and, unless the view model is busy, checks it against
 * DDJS- followed by three groups of four uppercase letters or digits. A malformed code or a blank
 * store id emits a RedeemError; otherwise it launches the preview.
 */
package app.bill.collect

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.checkout.CheckoutUiState
import app.checkout.CheckoutViewModel
import app.checkout.OvertimeSettleAction
import app.checkout.PaymentMethodAdapter
import app.credits.purchase.BuyCreditsDialog
import app.dashboard.FilterOption
import app.dashboard.TableCard
import app.dashboard.TableCardAdapter
import app.login.LoginTarget
import app.printer.DeleteAccountSheet
import app.subscription.BuyPackageUiState
import app.subscription.PreviewCoroutine
import app.subscription.RedeemError
import app.subscription.RedeemViewModel
import app.subscription.SubscriptionDialogFragment
import bo.run.doudou.timer.data.remote.dto.CreditProductDto
import bo.run.doudou.timer.data.remote.dto.MallPackageDto
import bo.run.doudou.timer.data.remote.dto.ReviewProjectDto
import bo.run.doudou.timer.databinding.BottomSheetDiscountAdjustmentBinding
import bo.run.doudou.timer.databinding.BottomSheetHelpWebBinding
import bo.run.doudou.timer.databinding.BottomSheetOrderSettlementBinding
import bo.run.doudou.timer.databinding.FragmentAboutBinding
import bo.run.doudou.timer.databinding.FragmentLoginBinding
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.databinding.FragmentReviewConfigEditBinding
import bo.run.doudou.timer.databinding.FragmentSettingsBinding
import bo.run.doudou.timer.databinding.ItemReviewProjectEditBinding
import bo.run.doudou.timer.databinding.SheetDeleteAccountBinding
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import bo.run.doudou.timer.ui.common.PagedPackageGridView
import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment
import bo.run.doudou.timer.ui.login.LoginFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.settings.AboutFragment
import bo.run.doudou.timer.ui.settings.SettingsFragment
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.regex.Pattern
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.os.bundleOf
import util.normalizeCode
import androidx.appcompat.app.AppCompatActivity

/** Click listener shared by several screens: [action] selects the handler, [owner] and [extra] are the values it works on. */
class ClickDispatcher(val owner: Any, val action: Int, val extra: Any) : View.OnClickListener {
    /**
     * Only the two tooltip branches, 7 and 17, use v: they assert it is non-null, read its context
     * and anchor the popup to it.
     */
    override fun onClick(v: View?) {
        when (action) {
            // The clicked order's id is passed under the key orderId to the group trade bill
            // detail destination.
            0 -> { val fragment = owner as bo.run.doudou.timer.ui.bill.MergedBillFragment; val transaction = extra as bo.run.doudou.timer.domain.model.Order; val arg0 = arrayOf("orderId" to transaction.id); t0_2.l(fragment).navigate(bo.run.doudou.timer.R.id.groupTradeBillDetailFragment, bundleOf(*arg0), null) }
            // The amount in extra is in cents and is formatted through Money before it fills the
            // amount input; the reason input gets a fixed text.
            1 -> { val fragment = owner as BottomSheetDiscountAdjustmentBinding; val amount = extra as Long; fragment.amountInput.setText(Money(amount).format()); fragment.reasonInput.setText("团购差额", false) }
            // Runs only when a pending order exists and overtime is adjustable. The amount due is
            // the charged periods, floored at zero, times the step fee: 3 periods at 500 cents
            // give 1500, and with 1000 cents already charged automatically the settle action gets
            // a difference of 500. Manual overtime is cleared and recalculate runs before the
            // launch, and the sheet is dismissed in every case.
            2 -> { val owner = owner as CheckoutViewModel; val bs = extra as BottomSheetDialog; val order = owner.pendingOrderId; if (order != null) { val state = owner.uiState.value as CheckoutUiState; if (state.overtimeAdjustable) { val hours = state.overtimeChargePeriods; val due = hours.coerceAtLeast(0) * state.overtimeStepFeeCents; owner.isManualOvertime = false; owner.recalculate(); owner.viewModelScope.launch { OvertimeSettleAction(owner, order, due - state.automaticOvertimeFeeCents, hours, state, due)() } } }; bs.dismiss() }
            // The result of onMethodSelected picks the path: true selects the method and settles
            // with it, false only shows its information.
            3 -> { val adapter = owner as PaymentMethodAdapter; val method = extra as PaymentMethod; if (adapter.onMethodSelected(method) as Boolean) { adapter.setSelectedMethod(method); adapter.onMethodSettle(method) } else adapter.onMethodInfo(method) }
            4 -> { val binding = owner as BottomSheetHelpWebBinding; val url = extra as String; binding.webView.loadUrl(url) }
            // With no selection listener set, the click does nothing.
            5 -> { val owner = owner as PagedPackageGridView; val bs = extra as ChargeItem; val selectionListener = owner.selectionListener; if (selectionListener != null) selectionListener.invoke(bs) }
            // Only the filter option's key reaches the callback.
            6 -> { val fn = owner as Function1<String, Unit>; val filter = extra as FilterOption; fn(filter.key) }
            // Builds a wrap-content tooltip whose sizes scale with density. At density 2 the
            // padding is 24 px across and 16 px down, and the popup drops 8 px below the clicked
            // view. The transparent background and the outside-touchable flag let a tap outside
            // close it.
            7 -> { val ctx = v!!.context; val density = ctx.resources.displayMetrics.density; val textView = android.widget.TextView(ctx); textView.setText(extra as String); textView.setTextColor(ContextCompat.getColor(ctx, bo.run.doudou.timer.R.color.text_secondary)); textView.setTextSize(12f); textView.setBackgroundResource(bo.run.doudou.timer.R.drawable.bg_tooltip); val h = (12 * density).toInt(); val vV = (8 * density).toInt(); textView.setPadding(h, vV, h, vV); val pw = android.widget.PopupWindow(textView, -2, -2, true); pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); pw.isOutsideTouchable = true; pw.elevation = 8 * density; pw.showAsDropDown(v, 0, (4 * density).toInt()) }
            8 -> { val adapter = owner as TableCardAdapter; val card = extra as TableCard; adapter.onItemClick(card) }
            // Ignored while a purchase is running. With the agreement box checked the product is
            // bought at once; otherwise u0_2.X gets the activity and a block that buys it.
            9 -> { val dialog = owner as BuyCreditsDialog; val product = extra as CreditProductDto; val state = dialog.viewModel.uiStateFlow.value; if (!state.purchasing) { val binding = dialog.binding; if (binding?.agreementCheckBox?.isChecked == true) dialog.purchase(product) else u0_2.X(dialog.requireActivity() as AppCompatActivity) { dialog.purchase(product) } } }
            // Appends a row built from a default ReviewProjectDto.
            10 -> { val owner = owner as ReviewConfigEditFragment; val binding = extra as FragmentReviewConfigEditBinding; owner.addProjectRow(binding, ReviewProjectDto()) }
            // Removes the row captured in extra, so each row needs its own dispatcher.
            11 -> { val binding = owner as FragmentReviewConfigEditBinding; val vB = extra as ItemReviewProjectEditBinding; binding.optionsLayout.removeView(vB.rootLayout) }
            // The code is requested only if confirmPrivacy returns true for SEND_CODE, and a null
            // username is sent as an empty string.
            12 -> { val owner = owner as LoginFragment; val binding = extra as FragmentLoginBinding; if (owner.confirmPrivacy(LoginTarget.SEND_CODE)) owner.viewModel.sendOtp(binding.usernameInput.text?.toString().orEmpty()) }
            13 -> { val fn = owner as Function1<Table, Unit>; val table = extra as Table; fn(table) }
            14 -> {
                val fragment = owner as OrderDetailFragment
                val state = extra as CheckoutUiState
                val diffCents = state.remainingCents
                // The dialog appears only while money remains due. Confirming settles the
                // difference through resolveOverpayment; cancelling leaves the order unchanged.
                if (diffCents > 0) {
                    MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                        setTitle("按已收结算")
                        setMessage("本单应收将从 ¥${Money(state.totalCents).format()} 改为 ¥${Money(state.alreadyPaidCents).format()}，差额 ¥${Money(diffCents).format()} 记为差额减免。")
                        setNegativeButton("取消", null)
                        // Only the positive button calls resolveOverpayment; the negative button
                        // has no listener, so it just closes the dialog.
                        setPositiveButton("确定") { _, _ -> fragment.billViewModel.resolveOverpayment() }
                        show()
                    }
                }
            }
            // Focuses the note input, selects all of its text and asks for the keyboard with the
            // implicit flag, so typing replaces the existing note at once.
            15 -> { val notesBinding = owner as BottomSheetOrderSettlementBinding; val fragment = extra as OrderDetailFragment; notesBinding.noteInput.run { requestFocus(); selectAll(); (fragment.requireContext().getSystemService("input_method") as android.view.inputmethod.InputMethodManager).showSoftInput(this, 1) } }
            16 -> { val fn = owner as Function1<Order, Unit>; val order = extra as Order; fn(order) }
            // Unlike action 7, this tooltip has white text and a width capped at the screen width
            // minus 32 dp. It is measured before the popup is built: the at-most spec bounds the
            // width and the unspecified height spec lets the text wrap freely. On a 1080 px screen
            // at density 3 the cap is 1080 - 96 = 984 px, and 4 dp serves as both the drop offset
            // and the elevation.
            17 -> { val msg = extra as String; val ctx = v!!.context; val density = ctx.resources.displayMetrics.density; val textView = android.widget.TextView(ctx); textView.setText(msg); textView.setTextColor(-1); textView.setTextSize(12f); textView.setMaxWidth(ctx.resources.displayMetrics.widthPixels - (32 * density).toInt()); textView.setLineSpacing((2 * density).toInt().toFloat(), 1f); val h = (12 * density).toInt(); val vV = (8 * density).toInt(); textView.setPadding(h, vV, h, vV); textView.setBackgroundResource(bo.run.doudou.timer.R.drawable.bg_tooltip); val spec = android.view.View.MeasureSpec.makeMeasureSpec(textView.getMaxWidth(), Integer.MIN_VALUE); textView.measure(spec, android.view.View.MeasureSpec.makeMeasureSpec(0, 0)); val pw = android.widget.PopupWindow(textView, textView.measuredWidth, textView.measuredHeight, true); pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); pw.isOutsideTouchable = true; val offset = (4 * density).toInt(); pw.elevation = offset.toFloat(); pw.showAsDropDown(v, 0, offset) }
            18 -> { val owner = owner as AboutFragment; val binding = extra as FragmentAboutBinding; u0_2.k(owner, "about", binding.backButton) }
            // The sheet is dismissed and onConfirm is called only after the phone check passes; a
            // failed check sets an error on the phone field and leaves the sheet open.
            19 -> { val owner = owner as DeleteAccountSheet; val binding = extra as SheetDeleteAccountBinding; if (owner.isPhoneConfirmed()) { owner.dismiss(); owner.onConfirm?.invoke() } else binding.phoneLayout.error = "手机号不一致" }
            // GONE hides the diagnostics group's root view, then the settings root scrolls back to
            // the top.
            20 -> { val owner = owner as SettingsFragment; val binding = extra as FragmentSettingsBinding; owner.flag = false; binding.diagnosticsGroup.rootView.setVisibility(8); binding.rootView.smoothScrollTo(0, 0) }
            // Uses the same guard as action 9: nothing happens during a purchase, WeChat payment
            // starts at once when the agreement is checked, and otherwise the call goes to u0_2.X
            // as a block.
            21 -> { val dialog = owner as SubscriptionDialogFragment; val pkg = extra as MallPackageDto; val state = dialog.viewModel.uiState.value; if (!state.purchasing) { val binding = dialog.binding; if (binding?.agreementCheckBox?.isChecked == true) dialog.startWeChatPay(pkg) else u0_2.X(dialog.requireActivity() as AppCompatActivity) { dialog.startWeChatPay(pkg) } } }
            else -> { val binding = owner as FragmentRedeemActivationBinding; val owner = extra as RedeemActivationFragment; val text = binding.codeInput.text?.toString().orEmpty(); val upCode = normalizeCode(text); binding.codeInput.setText(upCode); binding.codeInput.setSelection(binding.codeInput.text?.length ?: 0); val viewModel = owner.viewModel; if (!(viewModel.busy.value as Boolean)) { val clean = normalizeCode(text); val reg = normalizeCode(clean); if (!Pattern.compile("^DDJS-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}\$").matcher(reg).matches()) viewModel._events.tryEmit(RedeemError("激活码格式不正确")) else { val sid = viewModel.tokenStore.getStoreId(); if (sid.isNullOrBlank()) viewModel._events.tryEmit(RedeemError("当前店铺不存在，请重新登录")) else viewModel.viewModelScope.launch { PreviewCoroutine(viewModel, clean).run() } } } }
        }
    }
}
