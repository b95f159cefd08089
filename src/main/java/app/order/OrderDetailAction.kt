/*
 * Runs one of several order-detail actions against the fragment and its bill view model, picked by
 * an integer id fixed at construction. Ids 0 and 5 make the same call, and id 4 shares its call
 * with every unknown id. Id 3 checks out: it reads the pending order and the current state, then
 * either marks the state as submitting and submits in the view model's scope, or stores a hint
 * message.
 */
package app.order

import app.checkout.DiscountSheet
import app.checkout.submitOrder
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class OrderDetailAction(
    private val fragment: OrderDetailFragment,
    private val actionId: Int
) : () -> Any {
    override fun invoke(): Any {
        val f = fragment
        return when (actionId) {
            0 -> t0_2.G(f, f.billViewModel)
            1 -> DiscountSheet.showDiscountDialog(f, f.billViewModel)
            2 -> h0_2.K(f, f.billViewModel)
            3 -> {
                val vm = f.billViewModel
                val ctx = f.requireContext().applicationContext
                // The print-on-checkout setting is read first and passed to submitOrder.
                val initial = vm.store.value.printOnCheckout
                // Without a pending order id, nothing changes and Unit is returned.
                val id = vm.pendingOrderId ?: return Unit
                val value = vm.state.value
                // 可清台时标记提交中并提交，否则只显示提示
                if (value.canCheckout) {
                    vm.state.value = value.copy(submitting = true)
                    vm.viewModelScope.launch {
                        submitOrder(vm, id, value, "detail", initial, ctx)
                    }
                } else {
                    // The payment hint is preferred, and the fixed text is used only when the hint
                    // is null.
                    vm.state.value =
                        value.copy(message = value.paymentHint ?: "账目需匹配后才能清台")
                }
                Unit
            }
            4 -> t0_2.a(f)
            5 -> t0_2.G(f, f.billViewModel)
            else -> t0_2.a(f)
        }
    }
}
