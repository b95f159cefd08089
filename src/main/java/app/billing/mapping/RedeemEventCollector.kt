/*
 * Collects values from several flows in one class, where kind picks the behaviour and owner and
 * target carry the objects each case needs. Depending on kind, it maps store entities to domain
 * stores, captures the first value that passes a predicate and then stops the flow, sends a single
 * START sharing command, turns order lists into today's stats, or renders redeem activation states
 * in a fragment. The StoreRepository, stats and START cases pass their results on to a downstream
 * collector, while the UI case works directly on the fragment and binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.billing.mapping

import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.StoreRepository
import mapper.toStore
import app.subscription.DaysLeftFormatter
import app.subscription.ActivationCompleted
import bo.run.doudou.timer.domain.model.Order
import app.subscription.RedeemError
import app.subscription.RedeemPreview
import app.subscription.RedeemState
import app.timer.pricing.TodayStatsCalculator
import app.ui.DialogUtils
import app.ui.SlideStyle
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.local.entity.StoreEntity
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

// Shared collector for several flows; kind selects the behaviour, owner and target
// hold that collector's captured values.
internal class RedeemEventCollector(
    private val owner: Any?,
    private val kind: Int,
    private val target: Any?,
) : FlowCollector<Any?> {

    /**
     * The casts below are unchecked, so a kind paired with the wrong owner or target types fails
     * with a ClassCastException only once a value arrives.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // owner: downstream collector, target: StoreRepository
            2 -> {
                // A null entity becomes Store.empty(), so the downstream collector always receives
                // a Store and never null.
                val domain = (value as StoreEntity?)
                    ?.let { with(target as StoreRepository) { it.toStore().withProvidedName() } }
                    ?: Store.empty()
                (owner as FlowCollector<Any?>).emit(domain)
            }

            // owner: predicate, target: slot for the first matching value
            0 -> {
                val ok = (owner as suspend (Any?) -> Boolean).invoke(value)
                if (ok) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    // Throwing this exception cancels the upstream collection right after the slot
                    // is filled, so later values cannot overwrite the first match.
                    throw AbortFlowException(this)
                }
            }

            // owner: started flag, target: downstream collector
            1 -> emitOnce((value as Number).toInt())

            // owner: downstream collector
            3 -> {
                // The current time is read on each emission, so every new order list is measured
                // against the clock at that moment.
                val stats = TodayStatsCalculator.computeTodayStats(value as List<Order>, System.currentTimeMillis())
                (owner as FlowCollector<Any?>).emit(stats)
            }

            // owner: binding, target: fragment
            else -> {
                val state = value as RedeemState
                val fragment = target as RedeemActivationFragment
                when (state) {
                    is RedeemError -> {
                        val binding = owner as FragmentRedeemActivationBinding
                        binding.codeInputLayout.error = state.message
                        Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT)
                            .show()
                    }

                    is RedeemPreview -> {
                        val data = state.data
                        val before = data.before
                        val after = data.after
                        // The name falls back to the package code, then to "-" when both are null.
                        val packageName = data.packageName ?: data.packageCode ?: "-"
                        val content = listOf(
                            "套餐：$packageName",
                            "座数：${RedeemActivationFragment.formatTables(before)} → ${RedeemActivationFragment.formatTables(after)}",
                            "剩余天数：${DaysLeftFormatter.daysLabel(before)} → ${DaysLeftFormatter.daysLabel(after)}",
                            "",
                            "确认后将激活到当前店铺，激活码作废且不可撤销。",
                        ).joinToString("\n")
                        // Activation runs only inside the slide-confirm callback, so nothing is
                        // activated until the user confirms the dialog.
                        DialogUtils.showSlideConfirm(fragment.childFragmentManager, "确认激活", content, "确认执行",
                            SlideStyle.WARNING) {
                            fragment.confirmActivate(data)
                        }
                    }

                    ActivationCompleted -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.redeem_success),
                            Toast.LENGTH_SHORT,
                        ).show()
                        // The keyboard is hidden only while the binding still exists; with a null
                        // binding this step is skipped.
                        fragment.binding?.codeInput?.let { input ->
                            ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager::class.java)
                                ?.hideSoftInputFromWindow(input.windowToken, 0)
                        }
                        t0_2.l(fragment).navigateUp()
                    }

                    else -> Unit
                }
            }
        }
    }

    // Sends START once, on the first positive count.
    suspend fun emitOnce(count: Int) {
        // Counts of zero or below never start sharing; for example, with the counts 0, 2, 3 START
        // is sent once, at 2.
        if (count <= 0) return
        val flag = owner as Ref.BooleanRef
        // The flag lives in a shared BooleanRef, so later positive counts see it already set and
        // send nothing.
        if (flag.element) return
        flag.element = true
        (target as FlowCollector<Any?>).emit(SharingCommand.START)
    }
}
