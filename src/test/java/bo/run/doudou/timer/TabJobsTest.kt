/*
 * Runs the tab screens through the real MainActivity after signing in, with one BackendStandIn
 * shared by the class. Each test picks a tab by setting the bottom bar's selectedItemId. It then
 * finds the shown screen as the nav host's primary navigation fragment and polls with waitFor,
 * because navigation, saves and loads finish asynchronously. Results are checked in the Room
 * database, in the on-screen texts, and for one test against orders the server returns for another
 * day.
 */
package bo.run.doudou.timer

import android.view.View
import app.chargeitem.ChargeItemEditorSheet
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.SyncStatus
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.order.OrderHistoryFragment
import bo.run.doudou.timer.ui.reports.ReportsFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import bo.run.doudou.timer.ui.MainActivity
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

/** The jobs behind the board and the tabs, started as a person would once signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class TabJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun theChargeItemsTabAddsAnItemThroughItsEditor() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        val activity = AppStart.launch().get() as MainActivity
        // Setting selectedItemId selects the tab as a tap on it would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.计费依据页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // The tab's screen becomes the primary navigation fragment only after the navigation
        // commits, hence the wait.
        waitFor { host.childFragmentManager.primaryNavigationFragment is ItemManageFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as ItemManageFragment
        waitFor { screen.isResumed }
        // The add button is a menu item with a custom action view, so the click goes to that view.
        AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_category).actionView!!)
        // The lambda looks the sheet up by its tag on every call, because it is added after the
        // tap.
        val editor = { screen.childFragmentManager.findFragmentByTag("ChargeItemEditor") as ChargeItemEditorSheet? }
        waitFor { editor()?.binding != null }
        val form = editor()!!.binding!!
        // A price that is not a number keeps the sheet open with the message.
        form.amountInput.setText("半小时")
        form.nameInput.setText("30")
        form.noteInput.setText("abc")
        AppStart.tap(form.subtitleText)
        // "abc" as the price is refused: footerText shows the message and nothing is saved yet.
        assertEquals(View.VISIBLE, form.footerText.visibility)
        form.noteInput.setText("15")
        AppStart.tap(form.subtitleText)
        // The save reaches the database asynchronously, so the DAO is polled until the row
        // appears.
        waitFor { runBlocking { app.container.database.chargeItemDao().getAll() }.any { it.name == "半小时" } }
        val item = runBlocking { app.container.database.chargeItemDao().getAll() }.single { it.name == "半小时" }
        // Price "15" is stored as 1500 cents, and duration "30" as 30 minutes, in a TIMED_PACKAGE
        // item.
        assertEquals(listOf("TIMED_PACKAGE", "30", "1500"), listOf(item.type.name, item.durationMinutes.toString(), item.priceCents.toString()))
        waitFor { "半小时" in AppStart.texts(screen.requireView()) }
    }

    @Test
    fun theOrdersTabShowsTodaysFigures() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        val storeId = signIn(app)
        val now = System.currentTimeMillis()
        // Both orders belong to the signed-in store and fall inside today, starting a minute ago;
        // the amount is passed in two places of the entity, both times as cents.
        fun order(id: String, status: OrderStatus, cents: Long) = OrderEntity(id, "NO$id", "tk$id", "c$id", storeId, "t1", "A1", 1,
            "p1", "一小时", status, now - 60_000, now, now, null, 0L, cents, 0, 0, cents, "", SyncStatus.SYNCED, now, now, now)
        runBlocking {
            app.container.database.orderDao().upsertOrder(order("o1", OrderStatus.FINISHED, 5000))
            app.container.database.orderDao().upsertOrder(order("o2", OrderStatus.CANCELLED, 2000))
        }
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.订单汇总页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // The wait ends once the count line reads 2; this covers both orders, since the cancelled
        // one is counted too.
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ReportsFragment)?.view?.let { "今日订单 2" in AppStart.texts(it) } == true }
        val texts = AppStart.texts(host.childFragmentManager.primaryNavigationFragment!!.requireView())
        // 客单价 ¥50.00 is the 5000 cents of the one finished order divided by that one order; the
        // cancelled 2000 is left out of it.
        for (shown in listOf("已完成 1", "已取消 1", "客单价 ¥50.00")) assertTrue(shown, shown in texts)
        // Each figure is the text that follows its label in view order, so 营收 is only the finished
        // ¥50.00, while 取消金额 is the cancelled ¥20.00.
        assertEquals("¥50.00", texts[texts.indexOf("营收") + 1])
        assertEquals("¥20.00", texts[texts.indexOf("取消金额") + 1])

        // 历史订单 lists the day's orders.
        AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_share).actionView!!)
        // In this screen the action_share item opens the order history.
        waitFor { host.childFragmentManager.primaryNavigationFragment is OrderHistoryFragment }
        val history = host.childFragmentManager.primaryNavigationFragment as OrderHistoryFragment
        waitFor { history.isResumed && history.adapter.itemCount == 2 }
        // Both orders are listed, but only the finished one counts as 已收款.
        waitFor { "共 2 单 · 已收款 ¥50.00" in AppStart.texts(history.requireView()) }
    }

    @Test
    fun theOrderHistoryOfAnotherDayListsThatDaysOrdersFromTheServer() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        // Another of the store's devices finished an order yesterday: the server holds it, this phone does not.
        val start = java.time.LocalDate.now().minusDays(1).atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant()
        val end = start.plusSeconds(3600)
        AppStart.online(true)
        // The backend answers POST orders/sync with this one finished order of 3000 cents, which
        // the local database does not hold.
        AppStart.standIn(app, "POST", "orders/sync", """{"orders":[{"clientOrderId":"y1","orderNo":"NOY1","publicToken":"tky1",
            "tableId":"t1","tableName":"A1","peopleCount":1,"packageItemId":"p1","packageName":"一小时","status":"finished",
            "startTime":"$start","expectedEndTime":"$end","actualEndTime":"$end","baseAmountCents":3000,"extraAmountCents":0,
            "discountAmountCents":0,"totalAmountCents":3000,"items":[],"payments":[]}]}""")
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.订单汇总页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? ReportsFragment)?.isResumed == true }
        AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_share).actionView!!)
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? OrderHistoryFragment)?.isResumed == true }
        val history = host.childFragmentManager.primaryNavigationFragment as OrderHistoryFragment
        // Today has no orders locally, so the history starts empty.
        waitFor { "共 0 单 · 已收款 ¥0.00" in AppStart.texts(history.requireView()) }
        // The previous day's arrow: that day is pulled from the server and listed.
        AppStart.tap(history.binding!!.trailingImage)
        // One order of 3000 cents shows as ¥30.00 once the previous day's orders are pulled.
        waitFor { "共 1 单 · 已收款 ¥30.00" in AppStart.texts(history.requireView()) && history.adapter.itemCount == 1 }
    }

    @Test
    fun theItemsRowOfSettingsOpensTheChargeItemsTab() {
        // The other rows of 设置 are tapped by the tests of their screens.
        signIn(RuntimeEnvironment.getApplication() as DoudouApp)
        val activity = AppStart.launch().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        // The row exists only once the settings view is built, so the wait covers both the
        // destination and the row.
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowItems) != null }
        AppStart.tap(activity.findViewById<View>(R.id.rowItems)!!)
        // The row leads to the 计费依据页 tab destination itself, with ItemManageFragment resumed
        // there.
        waitFor { activity.navController.currentDestination?.id == R.id.计费依据页 && (host.childFragmentManager.primaryNavigationFragment as? ItemManageFragment)?.isResumed == true }
    }
}
