package bo.run.doudou.timer

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.order.CancelOrderSheet
import app.order.ChangeOrderPackageSheet
import app.order.ChangeTableBottomSheet
import app.order.OrderRemarkDialog
import app.order.OrderStartTimeSheet
import app.order.OrderTimeUtils
import app.order.StartOrderSheet
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.texts
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.OrderWithItems
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/** The order detail's actions on a running order, each reached from the board by tapping what shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class OrderActionsJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var app: DoudouApp
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
    private val detail get() = host.childFragmentManager.primaryNavigationFragment as OrderDetailFragment
    private val orders get() = app.container.database.orderDao()
    private fun card(i: Int) = activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(i)?.itemView
    private fun order(id: String): OrderWithItems = runBlocking { orders.getOrderWithItems(id) }!!
    private inline fun <reified T : DialogFragment> sheet(tag: String) = detail.childFragmentManager.findFragmentByTag(tag) as T?

    /** Signs in (a store of its own) with tables A1-A3 and the charge items, and starts the app on the board. */
    private fun launch(phone: String) {
        app = RuntimeEnvironment.getApplication() as DoudouApp
        val storeId = signIn(app, phone)
        AppStart.seedTables(app, storeId, 3, ChargeItemEntity("p2", storeId, "两小时", ChargeItemType.TIMED_PACKAGE, 120, 5000, true, 2),
            ChargeItemEntity("c1", storeId, "可乐", ChargeItemType.COMMON_FEE, 0, 500, true, 3))
        activity = AppStart.launch().get() as MainActivity
    }

    /** From the board (back from a detail first), starts 一小时 on the [i]th table and opens its running order; returns its id. */
    private fun openRunningOrder(i: Int): String {
        if (host.childFragmentManager.primaryNavigationFragment is OrderDetailFragment) activity.onBackPressedDispatcher.onBackPressed()
        waitFor { host.childFragmentManager.primaryNavigationFragment !is OrderDetailFragment && card(i)?.let { "空闲" in texts(it) } == true }
        card(i)!!.performClick()
        val start = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        waitFor { start()?.isResumed == true && start()!!.selectedItem != null }
        start()!!.binding!!.slideToConfirmView.onConfirm!!()
        val table = "t${i + 1}"
        // The card shows the table in use before it is tapped again (an idle card opens the start sheet).
        waitFor { runBlocking { orders.getRunningOrderByTable(table) } != null && start() == null && card(i)?.let { "空闲" !in texts(it) } == true }
        val id = runBlocking { orders.getRunningOrderByTable(table) }!!.order.id
        card(i)!!.performClick()
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? OrderDetailFragment)?.takeIf { it.getOrderId() == id }?.view?.let { "应收 ¥30.00" in texts(it) } == true }
        return id
    }

    @After
    fun nothingCrashed() { AppStart.assertNoCrash() }

    /** Taps the toolbar's 更多, then the row titled [title] in the menu that drops down; false when that row is greyed out. */
    private fun tapMenu(title: String): Boolean {
        activity.findViewById<View>(R.id.action_more)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = WindowManagerGlobal.getInstance()
        val popup = windows.viewRootNames.map { windows.getRootView(it) }.last()
        val list = generateSequence(listOf(popup)) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.takeIf { it.isNotEmpty() } }
            .flatten().filterIsInstance<ListView>().first()
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == title }
        if (!(list.adapter.getItem(row) as MenuItem).isEnabled) return false
        list.performItemClick(list.getChildAt(row - list.firstVisiblePosition), row, list.adapter.getItemId(row))
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    @Test
    fun pausedTimeIsNotCounted() {
        launch("13900000011")
        val id = openRunningOrder(0)
        val started = order(id).order
        detail.binding!!.callButton.performClick()
        waitFor { order(id).order.pausedAt != null }
        Thread.sleep(1200)
        detail.binding!!.callButton.performClick()
        waitFor { order(id).order.pausedAt == null }
        val resumed = order(id).order
        assertTrue(resumed.pausedTotalMillis >= 1000)
        // The expected end moves by the paused time, so the hour stays a full hour of play.
        assertEquals(started.expectedEndTime + resumed.pausedTotalMillis, resumed.expectedEndTime)
        assertEquals(OrderStatus.RUNNING, resumed.status)
    }

    /** Taps the add button and picks the row starting with [name] in the picker that shows. */
    private fun pick(name: String) {
        detail.binding!!.cancelButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("添加收费项", picker.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val row = (0 until picker.listView.adapter.count).first { picker.listView.adapter.getItem(it).toString().startsWith(name) }
        picker.listView.performItemClick(null, row, 0)
    }

    @Test
    fun aChargeItemIsAddedAndRemovedAndTheTotalFollows() {
        launch("13900000012")
        val id = openRunningOrder(0)
        pick("可乐")
        waitFor { order(id).items.any { it.name == "可乐" } && "应收 ¥35.00" in texts(detail.requireView()) }
        assertEquals(3500L, order(id).order.totalAmountCents)
        // Clearing before the money is in is refused, naming the whole amount due, the added item included.
        AppStart.toastAfter("还差 ¥35.00") { detail.binding!!.swipeConfirmView.onConfirm!!() }
        assertEquals(OrderStatus.RUNNING, order(id).order.status)

        // The timed package itself is not removable; the added item is.
        val rows = detail.binding!!.itemsList
        waitFor { (0 until rows.childCount).any { "可乐" in texts(rows.getChildAt(it)).joinToString() } }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "可乐" in texts(it).joinToString() }
        val packageRow = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "一小时" in texts(it).joinToString() }
        val icon = { v: View -> (rows.getChildViewHolder(v) as app.order.FeeLineViewHolder).binding.secondIcon }
        assertEquals(View.GONE, icon(packageRow).visibility)
        icon(row).performClick()
        waitFor { order(id).items.none { it.name == "可乐" } && "应收 ¥30.00" in texts(detail.requireView()) }
        assertEquals(3000L, order(id).order.totalAmountCents)
        // A timed package picked as an extra is refused with a word; the order keeps its one package.
        AppStart.toastAfter("计时套餐 / 正计时 只能在开台时选择，不可作为附加项添加") { pick("两小时") }
        assertEquals(listOf("一小时"), order(id).items.map { it.name })
    }

    @Test
    fun thePackageAndTheTableAreChanged() {
        launch("13900000013")
        // Two orders on A1 one after the other: the first changes its package and moves to A3, the second
        // moves to A2 (A3 is in use by then, so the sheet refuses it: a table holds one running order).
        for ((target, taken) in listOf("A3" to null, "A2" to "A3")) {
            val id = openRunningOrder(0)
            if (taken == null) {
                // Change the package from the menu: pick 两小时 and confirm.
                assertTrue(tapMenu("更换套餐"))
                waitFor { sheet<ChangeOrderPackageSheet>("ChangeOrderPackage")?.isResumed == true && sheet<ChangeOrderPackageSheet>("ChangeOrderPackage")!!.packages.isNotEmpty() }
                val pkg = sheet<ChangeOrderPackageSheet>("ChangeOrderPackage")!!
                pkg.onChargeItemSelected(pkg.packages.first { it.name == "两小时" })
                waitFor { pkg.binding!!.confirmButton.isEnabled }
                pkg.binding!!.confirmButton.performClick()
                waitFor { order(id).order.packageName == "两小时" && sheet<ChangeOrderPackageSheet>("ChangeOrderPackage") == null }
                assertEquals(7_200_000L, order(id).order.let { it.expectedEndTime - it.startTime })
            }

            // Change the table: an idle one can be picked; the order moves and A1 becomes idle.
            assertTrue(tapMenu("换桌"))
            val move = { sheet<ChangeTableBottomSheet>("ChangeOrderTable") }
            waitFor { move()?.binding?.recyclerView?.findViewHolderForAdapterPosition(1) != null }
            val list = move()!!.binding!!.recyclerView
            val row = { name: String -> (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.first { name in texts(it) } }
            assertEquals("A1", move()!!.binding!!.orderIdText.text.toString())
            if (taken != null) {
                // A table in use is refused: its card shows 使用中 and takes no tap.
                assertEquals(listOf(taken, "使用中"), texts(row(taken)).takeLast(2))
                assertFalse(row(taken).performClick())
                assertFalse(move()!!.binding!!.actionText.isEnabled)
            }
            assertEquals(listOf(target, "空闲"), texts(row(target)).takeLast(2))
            row(target).performClick()
            move()!!.binding!!.actionText.performClick()
            waitFor { order(id).order.tableName == target && move() == null }
            assertNull(runBlocking { orders.getRunningOrderByTable("t1") })
        }
    }

    @Test
    fun theStartTimeIsCorrectedOnTheServerAndTheRemarkIsEdited() {
        // The sheet picks a time of today (Asia/Shanghai): near midnight neither "two minutes later"
        // nor "ten minutes earlier" may be of today, so the test keeps off 23:57-00:02 there.
        val msOfDay = { (System.currentTimeMillis() + OrderTimeUtils.zone.getOffset(System.currentTimeMillis())) % 86_400_000 }
        while (msOfDay() !in 120_000..(86_400_000 - 180_000)) Thread.sleep(1_000)
        launch("13900000015")
        val id = openRunningOrder(0)
        val started = order(id).order.startTime
        assertTrue(tapMenu("修改开始时间"))
        waitFor { sheet<OrderStartTimeSheet>("UpdateOrderStartTime")?.isResumed == true }
        val times = sheet<OrderStartTimeSheet>("UpdateOrderStartTime")!!
        val picker = times.binding!!.startTimePicker
        // A start later than now is refused.
        val later = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply { timeInMillis = System.currentTimeMillis() + 2 * 60_000 }
        picker.hour = later.get(java.util.Calendar.HOUR_OF_DAY)
        picker.minute = later.get(java.util.Calendar.MINUTE)
        times.binding!!.secondTextView.performClick()
        assertEquals("开台时间不能晚于当前时间", times.binding!!.fourthTextView.text.toString())
        assertFalse(times.binding!!.secondTextView.isEnabled)
        assertEquals(started, order(id).order.startTime)
        // Up to ten minutes earlier, within today, is saved through PATCH orders/{id}/start-time.
        val shift = minOf(10L, (started + OrderTimeUtils.zone.getOffset(started)) % 86_400_000 / 60_000)
        val earlier = java.util.Calendar.getInstance(OrderTimeUtils.zone).apply { timeInMillis = started - shift * 60_000 }
        picker.hour = earlier.get(java.util.Calendar.HOUR_OF_DAY)
        picker.minute = earlier.get(java.util.Calendar.MINUTE)
        times.binding!!.secondTextView.performClick()
        waitFor { sheet<OrderStartTimeSheet>("UpdateOrderStartTime") == null }
        val moved = order(id).order
        assertEquals((started / 60_000 - shift) * 60_000, moved.startTime)
        val onServer = runBlocking { app.container.api.getOrder(id) }.data!!
        assertEquals(moved.startTime, java.time.Instant.parse(onServer.startTime).toEpochMilli())

        // The remark: tapping the total opens the remark sheet.
        detail.binding!!.grandTotalText.performClick()
        waitFor { sheet<OrderRemarkDialog>("UpdateOrderRemark")?.isResumed == true }
        val remark = sheet<OrderRemarkDialog>("UpdateOrderRemark")!!
        // The field stops where its counter does.
        remark.requireView().findViewById<TextView>(R.id.inputRemark)!!.text = "备".repeat(120)
        assertEquals(listOf(100, "100/100"), listOf(remark.requireView().findViewById<TextView>(R.id.inputRemark)!!.length(), remark.requireView().findViewById<TextView>(R.id.textCharCount)!!.text.toString()))
        remark.requireView().findViewById<TextView>(2131231206)!!.text = "靠窗"
        remark.requireView().findViewById<View>(R.id.btnSave)!!.performClick()
        waitFor { order(id).order.remark == "靠窗" && sheet<OrderRemarkDialog>("UpdateOrderRemark") == null }
    }

    @Test
    fun theServiceLogListsWhatWasDone() {
        launch("13900000016")
        val id = openRunningOrder(0)
        detail.binding!!.callButton.performClick()
        waitFor { order(id).order.pausedAt != null }
        assertTrue(tapMenu("服务记录"))
        val logs = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val list = logs.findViewById<RecyclerView>(R.id.rvLogs)!!
        waitFor { list.adapter!!.itemCount >= 2 && list.findViewHolderForAdapterPosition(0) != null }
        val titles = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.let(::texts)?.first() }
        // The order's log: one start, one pause.
        assertEquals(titles.toString(), listOf(1, 1), listOf("开台", "暂停计时").map { t -> titles.count { it == t } })
        assertEquals(View.GONE, logs.findViewById<View>(R.id.tvEmpty)!!.visibility)
        logs.findViewById<View>(R.id.btnClose)!!.performClick()
        waitFor { !logs.isShowing }
    }

    @Test
    fun aRunningOrderIsCancelledWithAReasonAndTheTableIsFreed() {
        launch("13900000017")
        val id = openRunningOrder(0)
        assertTrue(tapMenu("取消订单"))
        val cancel = { detail.parentFragmentManager.findFragmentByTag("cancel_order") as CancelOrderSheet? }
        waitFor { cancel()?.isResumed == true }
        val b = cancel()!!.binding!!
        b.reasonOneButton.performClick()
        AppStart.toastAfter("订单已取消") { b.slideToConfirmView.onConfirm!!() }
        assertEquals(OrderStatus.CANCELLED, order(id).order.status)
        assertNull(runBlocking { orders.getRunningOrderByTable("t1") })
        // The cancelled order's detail refuses the running-only actions: 取消订单 is greyed out, 更换套餐 opens no sheet.
        assertFalse(tapMenu("取消订单"))
        assertTrue(tapMenu("更换套餐"))
        assertNull(sheet<ChangeOrderPackageSheet>("ChangeOrderPackage"))
        // Back on the board, A1 is idle again.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { card(0)?.let { texts(it).take(2) == listOf("空闲", "A1") } == true }
    }

    @Test
    fun printingTheReceiptWithNoPrinterSetUpIsRefused() {
        launch("13900000018")
        openRunningOrder(0)
        // No printer set up yet: refused with a word.
        AppStart.toastAfter("未配置打印机") { detail.binding!!.photoIcon.performClick() }
    }
}
