package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.bill.collect.DismissClickListener
import app.checkout.CheckoutViewModel
import app.checkout.OverpaidResolveClickListener
import app.ui.MenuCallback
import app.ui.UnsavedChangesBackHandler
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.BottomSheetOverpaidResolveBinding
import bo.run.doudou.timer.databinding.SheetChargeItemEditorBinding
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OverpaidResolution
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentSettlementKind
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.jvm.internal.Ref
import android.app.Activity
import android.view.ViewGroup
import app.store.DeferredProvider
import app.task.TaskRunnable
import app.ui.ConfettiView

abstract class h0_2 {

    companion object {
        /** A negative amount (cents or millis) counts as 0. */
        @JvmStatic
        fun h(value: Long): Long = value.coerceAtLeast(0L)

        /** A negative yuan amount counts as 0. */
        @JvmStatic
        fun g(yuan: Double): Double = yuan.coerceAtLeast(0.0)

        /** The local calendar day of an epoch millis. */
        @JvmStatic
        fun y(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()

        /**
         * Icon shown in its own colours for the brand methods (WeChat, Alipay, Meituan, Douyin);
         * null for the others, which get u0_2.O's icon tinted.
         */
        @JvmStatic
        fun d(method: PaymentMethod): Int? = when (method) {
            PaymentMethod.WECHAT, PaymentMethod.ALIPAY,
            PaymentMethod.WECHAT_MICROPAY, PaymentMethod.ALIPAY_MICROPAY,
            PaymentMethod.MEITUAN, PaymentMethod.DOUYIN -> u0_2.O(method)
            PaymentMethod.CASH, PaymentMethod.QR_CODE, PaymentMethod.OTHER -> null
        }

        /** Settlement kind badge: the short text when compact, else the full name, in the kind's colour. */
        @JvmStatic
        fun b(view: TextView, kind: PaymentSettlementKind, compact: Boolean) {
            view.text = if (compact) kind.badgeText else kind.displayName
            view.setTextColor(ContextCompat.getColor(view.context, kindColor(kind)))
        }

        /** Section header for a settlement kind: its name, and what it means below. */
        @JvmStatic
        fun c(view: TextView, kind: PaymentSettlementKind) {
            view.text = kind.displayName + "\n" + kind.caption
            view.setTextColor(ContextCompat.getColor(view.context, kindColor(kind)))
        }

        private fun kindColor(kind: PaymentSettlementKind): Int = when (kind) {
            PaymentSettlementKind.MANUAL -> R.color.tablet_hintCash
            PaymentSettlementKind.SYSTEM -> R.color.tablet_hintGroupbuy
        }

        /** Display name of a charge item type. */
        @JvmStatic
        fun O(type: ChargeItemType): String = when (type) {
            ChargeItemType.TIMED_PACKAGE -> "计时套餐"
            ChargeItemType.OPEN_TIMER -> "正计时"
            ChargeItemType.COMMON_FEE -> "普通计费"
        }

        /** Only the billing types have a duration, so the minutes field shows for them alone. */
        @JvmStatic
        fun Q(binding: SheetChargeItemEditorBinding, type: ChargeItemType) {
            binding.nameLayout.visibility = if (type.isBilling) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun E(context: Context, url: String) = AppUiUtils.openUrlWithCustomTab(context, url)

        @JvmStatic
        fun F(context: Context, url: String) = AppUiUtils.openUrlWithCustomTab(context, url)

        /**
         * Sheet for an overpaid checkout: refund the extra by the order's main payment method, or
         * keep it as income. Confirm runs the picked option.
         */
        @JvmStatic
        fun K(fragment: Fragment, viewModel: CheckoutViewModel) {
            val amountText = "¥" + Money(viewModel.state.value.overpaidCents).format()
            val refundMethod = viewModel.dominantPaymentMethod()
            val sheet = BottomSheetOverpaidResolveBinding.inflate(fragment.layoutInflater)
            val dialog = BottomSheetDialog(fragment.requireContext())
            dialog.setContentView(sheet.rootView)
            val selection = Ref.ObjectRef<OverpaidResolution>()
            sheet.valueText1.text = "多收 $amountText"
            sheet.valueText2.text = OverpaidResolution.REFUND.title
            sheet.valueText3.text = OverpaidResolution.REFUND.summary
            sheet.valueText4.text = OverpaidResolution.KEEP.title
            sheet.valueText5.text = OverpaidResolution.KEEP.summary
            sheet.iconImage1.setImageResource(R.drawable.ic_radio_box_marked)
            sheet.iconImage2.setImageResource(R.drawable.ic_radio_box_marked)
            sheet.progressBar.visibility = View.GONE
            sheet.layout1.setOnClickListener(OverpaidResolveClickListener(selection, sheet, amountText, refundMethod, 1))
            sheet.layout2.setOnClickListener(OverpaidResolveClickListener(selection, sheet, amountText, refundMethod, 0))
            sheet.confirmButton.setOnClickListener(OverpaidResolveClickListener(selection, viewModel, dialog, sheet))
            sheet.headerText.setOnClickListener(DismissClickListener(dialog))
            L(selection, sheet, amountText, refundMethod)
            dialog.show()
        }

        /** Marks the picked option of the overpaid sheet and words the confirm button for it. */
        @JvmStatic
        fun L(selection: Ref.ObjectRef<OverpaidResolution>, sheet: BottomSheetOverpaidResolveBinding, amountText: String, refundMethod: PaymentMethod) {
            val picked = selection.element
            sheet.iconImage1.visibility = if (picked == OverpaidResolution.REFUND) View.VISIBLE else View.INVISIBLE
            sheet.iconImage2.visibility = if (picked == OverpaidResolution.KEEP) View.VISIBLE else View.INVISIBLE
            sheet.valueText6.text = picked?.effect.orEmpty()
            sheet.valueText7.text = picked?.scenario.orEmpty()
            sheet.valueText10.text = if (picked == OverpaidResolution.REFUND) "退回方式：${refundMethod.displayName}" else ""
            sheet.confirmButton.text = when (picked) {
                OverpaidResolution.REFUND -> "退还 $amountText"
                OverpaidResolution.KEEP -> "$amountText 记为多收入账"
                null -> "确定"
            }
        }

        @JvmStatic
        fun H(json: String): JsonElement = JsonParser.parseString(json)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun j(a: Comparable<*>?, b: Comparable<*>?): Int = compareValues(a as Comparable<Any>?, b as Comparable<Any>?)

        /** Lower-case hex, two digits a byte. */
        @JvmStatic
        fun m(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

        /** The BottomSheetBehavior of the nearest CoordinatorLayout child holding the view, or null. */
        @JvmStatic
        fun o(view: View): BottomSheetBehavior<*>? {
            val params = view.layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                val parent = view.parent
                return if (parent is View) o(parent) else null
            }
            return params.behavior as? BottomSheetBehavior<*>
        }

        @JvmStatic
        fun D(item: MenuItem, navController: NavController): Boolean =
            NavigationUI.onNavDestinationSelected(item, navController)

        /** Puts the save action of an edit screen into the app bar while the fragment's view lives. */
        @JvmStatic
        fun v(fragment: Fragment, save: () -> Any?) {
            fragment.requireActivity().addMenuProvider(MenuCallback(0, save), fragment.viewLifecycleOwner)
        }

        /** Asks before leaving an edit screen while [hasChanges] reports unsaved changes. */
        @JvmStatic
        fun w(fragment: Fragment, hasChanges: () -> Any?) {
            val dispatcher = fragment.requireActivity().onBackPressedDispatcher
            dispatcher.addCallback(fragment.viewLifecycleOwner, UnsavedChangesBackHandler(hasChanges, dispatcher, fragment))
        }

        /** Confetti over the whole window (TaskRunnable 6); the view takes itself away when the pieces have fallen (DeferredProvider 5). */
        @JvmStatic
        fun e(activity: Activity) {
            val confetti = ConfettiView(activity)
            (activity.window.decorView as ViewGroup).addView(confetti, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            confetti.post(TaskRunnable(confetti, 6, DeferredProvider<Unit>(5, confetti)))
        }
    }
}
