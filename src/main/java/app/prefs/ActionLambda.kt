/*
 * Bundles many small UI callbacks into one () -> Unit object that picks its behaviour from an
 * integer kind when invoked. The receiver and payload are untyped and cast according to the kind,
 * so each kind must be paired with matching types or invoke throws a ClassCastException. Kinds
 * include slide-to-confirm handlers, which check view-model state, start work in viewModelScope
 * and then reset the slider. Others write credit price hints into bindings, update navigation
 * state or unregister a preference listener. Kinds 0 to 16 have explicit branches, and every other
 * value deletes a table.
 */
package app.prefs

import T3.l_2
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import L3.ConsentCallback
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.CreditProductDto
import bo.run.doudou.timer.data.remote.dto.MallPackageDto
import bo.run.doudou.timer.data.remote.dto.RedeemPreviewDto
import bo.run.doudou.timer.databinding.BottomSheetCancelOrderBinding
import bo.run.doudou.timer.databinding.DialogDouyinVerifyBinding
import bo.run.doudou.timer.databinding.DialogMeituanVerifyBinding
import bo.run.doudou.timer.databinding.FragmentMergedBillBinding
import bo.run.doudou.timer.databinding.FragmentOrderDetailBinding
import bo.run.doudou.timer.databinding.FragmentPatternAssistantBinding
import bo.run.doudou.timer.databinding.FragmentReviewAssistantBinding
import bo.run.doudou.timer.databinding.FragmentReviewConfigEditBinding
import bo.run.doudou.timer.databinding.SheetStartOrderBinding
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Table
import bo.run.doudou.timer.ui.bill.MergedBillFragment
import bo.run.doudou.timer.ui.discover.PatternAssistantFragment
import bo.run.doudou.timer.ui.discover.ReviewAssistantFragment
import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import bo.run.doudou.timer.ui.table.TableManageFragment
import checkout.EndOrderCoroutine
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.credits.purchase.BuyCreditsDialog
import app.douyin.state.VerifyBottomSheetFragment
import app.chargeitem.deleteChargeItem
import kotlinx.coroutines.launch
import app.meituan.MeituanVerifyDialog
import app.order.CancelOrderSheet
import app.order.openTable
import app.order.OrderDetailAction
import app.order.StartOrderSheet
import app.order.StartOrderUiState
import app.subscription.ExchangeCoroutine
import app.subscription.RedeemError
import app.subscription.SubscriptionDialogFragment
import app.table.manage.deleteTableAction
import java.util.Objects

/**
 * The receiver is the object acted on (fragment, binding, navigator state or prefs) and the
 * payload is the extra argument; the kind decides how both are cast.
 */
class ActionLambda(
    val receiver: Any?,
    val kind: Int,
    val payload: Any?) : () -> Unit {

    /**
     * Builds the kind-11 action, with the navigator state as receiver and the fragment as payload.
     */
    constructor(fragment: Fragment, entry: NavBackStackEntry, holder: NavigatorState) : this(holder, 11, fragment)

    /**
     * Builds the kind-9 action, which pops the given entry from the navigator state when invoked.
     */
    constructor(holder: NavigatorState, entry: NavBackStackEntry, flag: Boolean) : this(holder, 9, entry)

    override fun invoke() {
        when (kind) {
            11 -> {
                val holder = receiver as NavigatorState
                // Kind 11 marks every transition in progress complete. The payload is only read
                // when verbose FragmentManager logging is on.
                holder.transitionsInProgress.value.forEach {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Objects.toString(it)
                        Objects.toString(payload)
                    }
                    holder.markTransitionComplete(it)
                }
            }

            12 -> {
                val self = receiver as CancelOrderSheet
                val reason = self.selectedReason
                // With no reason picked, the slider is reset so the user can slide again, and no
                // result is posted.
                if (reason == null) {
                    (payload as BottomSheetCancelOrderBinding).slideToConfirmView.reset()
                    return
                }
                // The parent fragment manager hands this bundle to the listener registered for
                // cancel_order_result; the reason travels as its API value.
                val result = bundleOf("reason" to reason.apiValue)
                self.parentFragmentManager.setFragmentResult("cancel_order_result", result)
                self.dismiss()
            }

            7 -> {
                val binding = receiver as DialogDouyinVerifyBinding
                val dialog = payload as VerifyBottomSheetFragment
                val apiBase = dialog.getString(R.string.price_note_prefix)
                val userStore = t0_2.i(dialog)
                // When the price map has no entry for the key, the value of l_2.f0 with the same
                // key is used instead.
                val item = userStore.prices["douyin_verify"] ?: l_2.f0("douyin_verify")
                // The label is the localized prefix followed directly by the note text, with no
                // separator.
                binding.secondTextView.text = apiBase + item.noteText
            }

            10 -> {
                val binding = receiver as DialogMeituanVerifyBinding
                val dialog = payload as MeituanVerifyDialog
                val apiBase = dialog.getString(R.string.price_note_prefix)
                val userStore = t0_2.i(dialog)
                val item = userStore.prices["meituan_verify"] ?: l_2.f0("meituan_verify")
                // Same lookup as kind 7, but keyed by meituan_verify and written to the message
                // text.
                binding.messageText.text = apiBase + item.noteText
            }

            8 -> {
                val binding = receiver as ItemManageFragment
                val viewModel = binding.viewModel
                val chargeItem = payload as ChargeItem
                // Deletion runs in viewModelScope rather than in the fragment's scope.
                viewModel.viewModelScope.launch { viewModel.deleteChargeItem(chargeItem) }
            }

            9 -> {
                val entry = payload as NavBackStackEntry
                (receiver as NavigatorState).pop(entry, false)
            }

            6 -> {
                val binding = receiver as FragmentReviewConfigEditBinding
                val dialog = payload as ReviewConfigEditFragment
                val userStore = t0_2.i(dialog)
                val item = userStore.prices["review"] ?: l_2.f0("review")
                // Here the unit credit count is formatted into the string resource, while kinds 5
                // and 4 append price text after a newline.
                binding.descriptionText.text = dialog.getString(R.string.review_assistant_request_warning, item.unitCredits)
            }

            5 -> {
                val binding = receiver as FragmentReviewAssistantBinding
                val dialog = payload as ReviewAssistantFragment
                val productKey = "review"
                val userStore = t0_2.i(dialog)
                val item = userStore.prices[productKey] ?: l_2.f0(productKey)
                binding.hintText.text = dialog.getString(R.string.review_assistant_credit_cost_hint) + "\n" + item.priceText
            }

            4 -> {
                val binding = receiver as FragmentPatternAssistantBinding
                val dialog = payload as PatternAssistantFragment
                val productKey = "pattern"
                val userStore = t0_2.i(dialog)
                val item = userStore.prices[productKey] ?: l_2.f0(productKey)
                binding.footerText.text = dialog.getString(R.string.pattern_credit_hint) + "\n" + item.priceText
            }

            3 -> {
                val dialog = receiver as BuyCreditsDialog
                // Picking a product ticks the agreement box (skipped if the binding is null)
                // before the purchase starts.
                dialog.binding?.agreementCheckBox?.isChecked = true
                dialog.purchase(payload as CreditProductDto)
            }

            2 -> {
                u0_2.W(receiver as AppCompatActivity, payload as ConsentCallback)
            }

            1 -> {
                val fragment = receiver as MergedBillFragment
                val printOnCheckout = fragment.viewModel.state.value.store.printOnCheckout
                val viewModel = fragment.viewModel
                val context = fragment.requireContext()
                val state = viewModel.state
                val currentState = state.value
                val table = currentState.orders
                // Checkout needs at least one order, a non-negative total and a balance of exactly
                // zero; balance 500 or -300 blocks it.
                val nothingToCheckout = table.isEmpty() || currentState.totalAmount < 0 || currentState.balance != 0L
                if (nothingToCheckout) {
                    val message = when {
                        table.isEmpty() -> "暂无可清台的桌台"
                        currentState.totalAmount < 0 -> "账单金额为负，无法清台"
                        // A positive balance is money still owed, so 500 shows Money(500) as the
                        // shortfall. The else branch is reached only with a negative balance: -300
                        // is negated, so Money(300) is shown as the overpayment.
                        currentState.balance > 0 -> "还差 ¥${Money(currentState.balance).format()} 才能清台"
                        else -> "多收 ¥${Money(-currentState.balance).format()}，请先处理多收再清台"
                    }
                    state.value = currentState.copy(message = message)
                } else if (!currentState.busy) {
                    // Setting busy before the launch means a second slide during checkout starts
                    // nothing.
                    state.value = currentState.copy(busy = true)
                    // The coroutine receives currentState, the snapshot taken before busy was set.
                    viewModel.viewModelScope.launch { EndOrderCoroutine(viewModel, currentState, printOnCheckout, context).run() }
                }
                (payload as FragmentMergedBillBinding).slideToConfirmView.reset()
            }

            0 -> {
                val prefs = (receiver as NotificationPrefs).prefs
                val listener = payload as SharedPreferences.OnSharedPreferenceChangeListener
                // Detaches a listener that was registered on the notification preferences.
                prefs.unregisterOnSharedPreferenceChangeListener(listener)
            }

            14 -> {
                val fragment = receiver as StartOrderSheet
                val binding = fragment.binding
                // Without a binding, validation is skipped, but the slider is still reset through
                // the payload binding.
                if (binding != null) {
                    val tables = fragment.viewModel.tables.value
                    // A missing tableId argument becomes an empty string, which matches only a
                    // table whose id is empty.
                    val table = tables.firstOrNull { it.id == (fragment.requireArguments().getString("tableId") ?: "") }
                    val viewModel = fragment.viewModel
                    val selectedItem = fragment.selectedItem
                    val note = binding.noteInput.text?.toString() ?: ""
                    val checked = binding.checkBox.isChecked
                    val uiState = viewModel.statusFlow
                    // The table is checked before the charge item, so when both are missing only
                    // the table error shows.
                    if (table == null) {
                        uiState.value = StartOrderUiState(error = "请选择桌台")
                    } else if (selectedItem == null) {
                        uiState.value = StartOrderUiState(error = "请选择计时套餐或正计时")
                    } else {
                        uiState.value = StartOrderUiState(submitting = true)
                        viewModel.viewModelScope.launch { viewModel.openTable(table, selectedItem, note, checked) }
                    }
                }
                (payload as SheetStartOrderBinding).slideToConfirmView.reset()
            }

            13 -> {
                val fragment = receiver as OrderDetailFragment
                // The swipe control is reset as soon as launchAction returns.
                fragment.launchAction { OrderDetailAction(fragment, 3)() }
                (payload as FragmentOrderDetailBinding).swipeConfirmView.reset()
            }

            16 -> {
                val fragment = receiver as RedeemActivationFragment
                val viewModel = fragment.viewModel
                val code = (payload as RedeemPreviewDto).code
                // While a redemption is running, the tap is ignored and no event is sent.
                if (viewModel.busy.value) return
                val token = viewModel.tokenStore.getStoreId()
                // A null or blank store id emits a RedeemError instead of starting the exchange.
                if (token.isNullOrBlank()) {
                    viewModel._events.tryEmit(RedeemError("当前店铺不存在，请重新登录"))
                } else {
                    viewModel.viewModelScope.launch { ExchangeCoroutine(viewModel, code, token).run() }
                }
            }

            15 -> {
                val fragment = receiver as SubscriptionDialogFragment
                val binding = fragment.binding
                if (binding != null) {
                    binding.agreementCheckBox.isChecked = true
                }
                // The payment starts even when the binding is null.
                fragment.startWeChatPay(payload as MallPackageDto)
            }

            else -> {
                // Every kind outside 0 to 16 lands here, so any other receiver fails this cast.
                val fragment = receiver as TableManageFragment
                val viewModel = fragment.viewModel
                val table = payload as Table
                viewModel.viewModelScope.launch { viewModel.deleteTableAction(table) }
            }
        }
    }
}
