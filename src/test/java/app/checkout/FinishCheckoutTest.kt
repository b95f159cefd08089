/*
 * Drives CheckoutViewModel on the app's own container to check when an order may be finished. The
 * class rule starts the local backend server before the app is made, so the container's
 * repositories talk to it. Each test opens an order through orderService and changes what was paid
 * or owed. It then goes through refreshOrder and submitOrder or resolveOverpayment, and reads
 * uiState for the message, the amounts and done.
 */
package app.checkout

import bo.run.doudou.timer.AppStart
import bo.run.doudou.timer.BackendStandIn
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderAdjustmentKind
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Clearing a table through the checkout view model, on the container the app builds. */
@RunWith(RobolectricTestRunner::class)
class FinishCheckoutTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val container = (context as DoudouApp).container
    /**
     * The view model takes the same services the container holds, so changes made through
     * orderService below show in its state after refreshOrder.
     */
    private val viewModel = with(container) {
        CheckoutViewModel(
            orderService, storeRepository, chargeItemRepository.value, printerRepository.value, paymentMethodPrefs,
            eventRepository, orderSyncer, reviewRepository, clock, orderLogRepository.value,
        )
    }
    /**
     * A timed package of 3000 cents, so a fresh order owes ¥30.00, the amount the first refusal
     * names.
     */
    private val hour = ChargeItem("c1", "store-1", "1小时", ChargeItemType.TIMED_PACKAGE, 60, Money(3000), true, 1)

    private suspend fun submit(orderId: String) {
        // Refreshing first loads the order's current amounts into uiState. submitOrder is given
        // that state, so without the refresh it would miss money moved since the last one.
        viewModel.refreshOrder(orderId)
        submitOrder(viewModel, orderId, viewModel.uiState.value, "slide", false, context)
    }

    @Test
    fun tableClearsOnlyWhenThePaidAmountMatches() = runBlocking {
        val orders = container.orderService
        val order = orders.startOrder(Table("t1", "store-1", "A1", 1, true), hour, "", "store-1", 0, false)

        submit(order.id)
        // With nothing paid yet, submit is refused and the order stays RUNNING.
        assertEquals("订单金额已更新，还需收 ¥30.00", viewModel.uiState.value.message)
        assertEquals(OrderStatus.RUNNING, orders.requireOrder(order.id).status)

        // Overpaid money blocks clearing too, until it is resolved.
        orders.addPayment(order.id, PaymentMethod.CASH, 3500, PaymentStage.CHECKOUT, null)
        // Paying 3500 against 3000 owed overpays by 500 cents, the ¥5.00 in the message.
        submit(order.id)
        assertEquals("收款金额超过应收 ¥5.00，请先处理多收", viewModel.uiState.value.message)
        assertEquals(OrderStatus.RUNNING, orders.requireOrder(order.id).status)
        // Refunding the 500 cents makes paid equal owed, so the next submit can finish the order.
        orders.refund(order.id, PaymentMethod.CASH, 500, "多收退回")

        submit(order.id)
        assertEquals(OrderStatus.FINISHED, orders.requireOrder(order.id).status)
        assertTrue(viewModel.uiState.value.done)
    }

    @Test
    fun keepingAnOverpaymentReplacesAnEarlierTimingAdjustment() = runBlocking {
        val orders = container.orderService
        val order = orders.startOrder(Table("t2", "store-1", "A2", 2, true), hour, "", "store-1", 0, false)
        viewModel.refreshOrder(order.id)
        // A -500 cents TIMING adjustment lowers the 3000 owed to 2500, so paying 3000 next leaves
        // remainingCents at -500.
        viewModel.applyAdjustment(order.id, OrderAdjustmentKind.TIMING, -500, "熟客")
        orders.addPayment(order.id, PaymentMethod.CASH, 3000, PaymentStage.CHECKOUT, null)
        viewModel.refreshOrder(order.id)
        assertEquals(-500L, viewModel.uiState.value.remainingCents)

        // 多收入账 keeps the ¥5.00 as income: the order then totals what was paid.
        viewModel.resolveOverpayment()
        // resolveOverpayment works in the background; waitFor runs the main looper until its
        // result message appears.
        AppStart.waitFor { viewModel.uiState.value.message?.startsWith("已处理：多收入账") == true }
        viewModel.refreshOrder(order.id)
        // The total now equals the 3000 paid, so nothing is left over or owed.
        assertEquals(3000L, viewModel.uiState.value.totalCents)
    }
}
