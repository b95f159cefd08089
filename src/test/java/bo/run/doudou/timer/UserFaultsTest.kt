package bo.run.doudou.timer

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bill.collect.MergedCheckoutSession
import app.order.StartOrderSheet
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.TableEntity
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.common.SlideToConfirmView
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Faults a new user met, each driven from the app's start as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class UserFaultsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun loggingOutFromSettingsLandsOnTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        val controller = AppStart.launch()
        val activity = controller.get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowAccount) != null }
        activity.findViewById<View>(R.id.rowAccount)!!.performClick()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment!!
        val confirm = { settings.childFragmentManager.findFragmentByTag("slide_confirm")?.view }
        waitFor { confirm() != null }
        assertTrue("退出登录" in AppStart.texts(confirm()!!))
        MergedCheckoutSession.orderIds = listOf("o1", "o2") // a merged bill the selection screen left open
        confirm()!!.findViewById<SlideToConfirmView>(R.id.slideView)!!.onConfirm!!()
        waitFor { activity.navController.currentDestination?.id == R.id.loginFragment }
        assertTrue(!app.container.authRepository.isLoggedIn())
        assertEquals(emptyList<String>(), MergedCheckoutSession.orderIds)
        controller.pause().stop().destroy()
    }

    @Test
    fun anItemAddedOnTheOrderDetailCountsWhenClearing() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        val storeId = signIn(app)
        runBlocking {
            app.container.database.tableDao().upsertAll(listOf(TableEntity("t1", storeId, "A1", 1, true)))
            app.container.database.chargeItemDao().upsertAll(listOf(
                ChargeItemEntity("p1", storeId, "畅玩", ChargeItemType.TIMED_PACKAGE, 60, 4500, true, 1),
                ChargeItemEntity("c1", storeId, "茶水", ChargeItemType.COMMON_FEE, 0, 300, true, 2)))
        }
        val controller = AppStart.launch()
        val activity = controller.get() as MainActivity
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { card() != null }
        card()!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        val sheet = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        waitFor { sheet()?.isResumed == true && sheet()!!.selectedItem != null }
        ShadowToast.reset()
        sheet()!!.binding!!.slideToConfirmView.onConfirm!!()
        waitFor { sheet() == null && card() != null }
        card()!!.performClick()
        val detail = { host.childFragmentManager.primaryNavigationFragment as? OrderDetailFragment }
        waitFor { detail()?.view?.let { "应收 ¥45.00" in AppStart.texts(it) } == true }

        // The add-item control lists the charge items under its own title; the one picked is added.
        detail()!!.binding!!.cancelButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("添加收费项", picker.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        val rows = (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() }
        val tea = rows.indexOfFirst { it.startsWith("茶水") }
        picker.listView.performItemClick(picker.listView, tea, tea.toLong())
        val orderDao = app.container.database.orderDao()
        waitFor { runBlocking { orderDao.getRunningOrderByTable("t1") }?.items?.size == 2 }
        waitFor { detail()?.view?.let { "应收 ¥48.00" in AppStart.texts(it) } == true }

        // Clearing before the money is in names the whole amount due, the item included.
        detail()!!.binding!!.swipeConfirmView.onConfirm!!()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("还差") == true }
        assertEquals("还差 ¥48.00", ShadowToast.getTextOfLatestToast())
        assertEquals(OrderStatus.RUNNING, runBlocking { orderDao.getRunningOrderByTable("t1") }!!.order.status)

        // The remark control opens the remark sheet.
        detail()!!.requireView().findViewById<View>(R.id.btnEditRemark)!!.performClick()
        waitFor { detail()!!.childFragmentManager.findFragmentByTag("UpdateOrderRemark") != null }
        // The window closes, so the screen's view models stop following the order.
        controller.pause().stop().destroy()
    }
}
