package bo.run.doudou.timer

import androidx.recyclerview.widget.RecyclerView
import app.order.StartOrderSheet
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An order started on an idle table from the board, then opened, settled in cash and cleared, as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class OrderDetailJobsTest {
    companion object {
        /**
         * ClassRule starts the backend once for the whole class, and JvmField exposes it as the
         * static field JUnit needs for a class rule.
         */
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun aRunningTableIsSettledInCashAndCleared() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        AppStart.seedTables(app, signIn(app))
        val activity = AppStart.launch().get() as MainActivity
        // The board's view is made anew each time the board is shown again.
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        // The card is null until the RecyclerView has laid out its first item.
        waitFor { card() != null }
        AppStart.tap(card()!!)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        val sheet = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        // Confirm is only fired once a package is preselected, which the assertions below expect
        // to be p1.
        waitFor { sheet()?.isResumed == true && sheet()!!.selectedItem != null }
        // Calls the slide callback directly instead of simulating a drag.
        sheet()!!.binding!!.slideToConfirmView.onConfirm!!()
        val orderDao = app.container.database.orderDao()
        // The order row is written asynchronously, so the DAO is polled until it appears.
        waitFor { runBlocking { orderDao.getRunningOrderByTable("t1") } != null }
        val started = runBlocking { orderDao.getRunningOrderByTable("t1") }!!.order
        assertEquals(listOf("p1", "一小时", "3000"), listOf(started.packageItemId, started.packageName, started.totalAmountCents.toString()))
        // 3,600,000 ms is 60 minutes, matching the one-hour package.
        assertEquals(3_600_000L, started.expectedEndTime - started.startTime)
        val orderId = started.id

        // The running table opens its detail: table, package, start, time left, amount.
        waitFor { sheet() == null && card() != null }
        // Tapping the same card now that the table is running leads to the order detail instead of
        // the start sheet.
        AppStart.tap(card()!!)
        val detail = { host.childFragmentManager.primaryNavigationFragment as? OrderDetailFragment }
        waitFor { detail()?.view?.let { "应收 ¥30.00" in AppStart.texts(it) } == true }
        val shown = AppStart.texts(detail()!!.requireView())
        for (text in listOf("A1", "一小时", "进行中", "收款 ¥30.00")) assertTrue(text, text in shown)
        // Remaining time, order number and start time vary from run to run, so only their prefixes
        // are checked; the whole list is the failure message.
        assertTrue(shown.toString(), shown.any { it.startsWith("剩余 ") } && shown.any { it.startsWith("订单号：") && "开始：" in it })

        // Collect ¥30.00 in cash from the settlement sheet, then slide to clear the table.
        val screen = detail()!!
        AppStart.tap(screen.binding!!.printButton)
        val pay = screen.settlementBinding!!
        // The settlement amount is prefilled from the 3000 cents total, giving 30.00.
        waitFor { pay.noteInput.text.toString() == "30.00" }
        assertEquals(PaymentMethod.CASH, screen.selectedPaymentMethod)
        AppStart.tap(pay.confirmButton)
        // The swipe is only fired after the cash payment is stored and the bill state allows
        // checkout with no submission in flight.
        waitFor { runBlocking { orderDao.getRunningOrderByTable("t1") }?.payments?.map { it.method to it.amountCents } == listOf(PaymentMethod.CASH to 3000L) && screen.billViewModel.uiState.value.let { it.canCheckout && !it.submitting } }
        screen.binding!!.swipeConfirmView.onConfirm!!()
        waitFor { host.childFragmentManager.primaryNavigationFragment is DashboardFragment }
        assertEquals(null, runBlocking { orderDao.getRunningOrderByTable("t1") })
        // Clearing keeps the order row and sets its status to FINISHED.
        assertEquals(OrderStatus.FINISHED, runBlocking { orderDao.getOrderWithItems(orderId) }!!.order.status)
        // The first two texts of the card are expected to read idle, then the table name.
        waitFor { card()?.let { AppStart.texts(it).take(2) == listOf("空闲", "A1") } == true }
    }
}
