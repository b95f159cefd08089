/*
 * Dispatches order-detail callbacks by the index fixed at construction. Each branch casts the
 * incoming value to the type it expects (FeeLineUi or PaymentMethod) and acts on the fragment or
 * its view models. Branch 2 returns a Boolean availability result, while every other branch
 * returns Unit.
 */
package app.order

import androidx.lifecycle.viewModelScope
import app.bill.collect.DialogClickListener
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/** 订单详情页各交互回调的按索引处理体。 */
class OrderDetailClickHandler(
    private val fragment: OrderDetailFragment,
    private val index: Int
) : Function1<Any?, Any> {

    /** 按索引执行对应的交互动作。 */
    override fun invoke(value: Any?): Any = when (index) {
        0 -> {
            val line = value as FeeLineUi
            val itemId = line.adjustmentItemId
            // A click is ignored unless the line has an adjustment item and an order is currently
            // active.
            if (itemId != null) {
                val orderViewModel = fragment.orderViewModel
                val activeOrderId = orderViewModel.currentOrderId.value
                if (activeOrderId != null) {
                    // Launched in viewModelScope, so the removal is tied to the view model rather
                    // than to the fragment view.
                    orderViewModel.viewModelScope.launch {
                        RemoveAdjustmentCoroutine(orderViewModel, activeOrderId, itemId).run()
                    }
                }
            }
            Unit
        }
        1 -> {
            val line = value as FeeLineUi
            if (line.kind == ChargeLineKind.OVERTIME) {
                fragment.launchAction(OrderDetailAction(fragment, 0))
            }
            Unit
        }
        2 -> {
            val method = value as PaymentMethod
            val preferences = fragment.billViewModel.paymentMethodPrefs.prefs
            // 序号 6、7 的收款方式需商户状态为 enabled 才可用，其余始终可用
            when (method.ordinal) {
                // A missing or null preference reads as "none", so the method stays unavailable
                // until the status is exactly "enabled".
                6 -> (preferences.getString("wxpay_merchant_status", "none") ?: "none") == "enabled"
                7 -> (preferences.getString("alipay_merchant_status", "none") ?: "none") == "enabled"
                else -> true
            }
        }
        3 -> {
            val method = value as PaymentMethod
            // Only ALIPAY_MICROPAY gets the Alipay label; any other method gets the WeChat label.
            val channel = if (method == PaymentMethod.ALIPAY_MICROPAY) "支付宝" else "微信"
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle("尚未开通付款码收款")
                .setMessage("开通后可扫顾客${channel}付款码直接收银，收款到本店商户账户。请在「设置 → 收款方式 → ${method.displayName}」中开通。")
                .setPositiveButton("前往设置", DialogClickListener(fragment, 5, method))
                .setNegativeButton("取消", null)
                .show()
            Unit
        }
        else -> {
            // Stores the chosen method, then re-renders from the current bill UI state so the
            // selection shows at once.
            fragment.selectedPaymentMethod = value as PaymentMethod
            fragment.hideKeyboard()
            fragment.renderOrderState(fragment.billViewModel.uiState.value)
            Unit
        }
    }
}
