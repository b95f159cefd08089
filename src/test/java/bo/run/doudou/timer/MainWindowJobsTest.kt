package bo.run.doudou.timer

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.StartOrderSheet
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.databinding.FragmentNotificationSettingsBinding
import bo.run.doudou.timer.ui.MainActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import android.os.Bundle
import app.payment.PayResult
import bo.run.doudou.timer.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.Manifest
import android.bluetooth.BluetoothAdapter
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment

/** What the main window runs beside its screens: the upgrade dialog, the bottom bar, the order alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class MainWindowJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun theUpgradeDialogShowsOnlyWhenTheServerHasANewerBuild() {
        // The stand-in answers this build's own version: the window starts with no dialog.
        val same = AppStart.launch().get() as MainActivity
        // A 1.5-second floor after reaching login gives a version answer time to arrive; without
        // it the null check could pass only because nothing had come back yet.
        val settled = System.currentTimeMillis() + 1500
        waitFor { same.navController.currentDestination?.id == R.id.loginFragment && System.currentTimeMillis() > settled }
        assertNull(same.pendingDialog)

        // The property's first part, 2.0.0, is the version the dialog must name. It is cleared in
        // finally because system properties outlive the test within the same JVM and would reach
        // later tests.
        System.setProperty("stub.latestApp", "2.0.0,100")
        try {
            val activity = AppStart.launch().get() as MainActivity
            waitFor { activity.pendingDialog?.isShowing == true }
            val dialog = activity.pendingDialog!!
            assertEquals("发现新版本 2.0.0，请升级后继续使用。", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals("去升级", button.text.toString())
            // 去升级 opens the download page; the dialog stays until the app is upgraded.
            button.performClick()
            // nextStartedActivity takes the next start recorded by the shadow; its data must be
            // the download address.
            assertEquals("https://app.example/download/", shadowOf(activity).nextStartedActivity.data.toString())
            // The dialog is still showing after the click, so its button does not dismiss it.
            assertTrue(dialog.isShowing)
        } finally {
            System.clearProperty("stub.latestApp")
        }
    }

    @Test
    fun theBottomBarHidesOnAnInnerScreenAndComesBack() {
        signIn(RuntimeEnvironment.getApplication() as DoudouApp)
        val activity = AppStart.launch().get() as MainActivity
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!
        // Once signed in, the window lands on 桌位页 with the bar visible.
        waitFor { activity.navController.currentDestination?.id == R.id.桌位页 }
        assertEquals(View.VISIBLE, bar.visibility)
        // Setting selectedItemId selects the item as a tap would, and that drives the navigation.
        bar.selectedItemId = R.id.系统设置页
        // The wait also covers the row, because the destination can change before its view is
        // inflated.
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowAbout) != null }
        activity.findViewById<View>(R.id.rowAbout)!!.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.aboutFragment }
        // On the inner about screen the bar is gone, while the toolbar stays and shows a
        // navigation icon.
        assertEquals(View.GONE, bar.visibility)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertNotNull(toolbar.navigationIcon)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 }
        // Going back to a top-level screen brings the bar back.
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun theToolbarsUpArrowLeavesAnInnerScreen() {
        signIn(RuntimeEnvironment.getApplication() as DoudouApp)
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowTiming) != null }
        AppStart.tap(activity.findViewById<View>(R.id.rowTiming)!!)
        waitFor { activity.navController.currentDestination?.id == R.id.timingSettingsFragment }
        // The arrow is the toolbar's button that shows its navigation icon.
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!
        // single() fails unless exactly one child is an ImageButton drawing the very Drawable
        // instance of navigationIcon; identity (===) is compared, not equality.
        AppStart.tap((0 until toolbar.childCount).map(toolbar::getChildAt).single { (it as? android.widget.ImageButton)?.drawable === toolbar.navigationIcon })
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 }
    }

    @Test
    fun aPackageNearItsEndRaisesTheReminder() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // seedTables receives what signIn returns; the order below is looked up on table t1, which
        // the notification calls A1.
        AppStart.seedTables(app, signIn(app))
        val activity = AppStart.launch().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // Reminders are turned on in 设置 → 通知.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowNotification) != null }
        activity.findViewById<View>(R.id.rowNotification)!!.performClick()
        waitFor { host.childFragmentManager.primaryNavigationFragment?.let { it.javaClass.simpleName == "NotificationSettingsFragment" && it.isResumed } == true }
        // Binding to the existing view gives typed access to pushSwitch; per the step above, this
        // single click is what turns reminders on.
        FragmentNotificationSettingsBinding.bind(host.childFragmentManager.primaryNavigationFragment!!.requireView()).pushSwitch.performClick()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.桌位页

        // The one-hour package is started on the idle table from the board.
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { card() != null }
        card()!!.performClick()
        val sheet = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        // A non-null selectedItem means a package is already chosen before the confirm.
        waitFor { sheet()?.isResumed == true && sheet()!!.selectedItem != null }
        // The slide view's onConfirm callback is called directly instead of simulating a swipe.
        sheet()!!.binding!!.slideToConfirmView.onConfirm!!()
        val orderDao = app.container.database.orderDao()
        // The DAO calls run inside runBlocking; the wait lasts until table t1 has a running order.
        waitFor { runBlocking { orderDao.getRunningOrderByTable("t1") } != null }
        val order = runBlocking { orderDao.getRunningOrderByTable("t1") }!!.order
        val lead = runBlocking { app.container.database.storeDao().get() }!!.remindBeforeMinutes

        // The reminder is set for the package's end less the store's lead time; the system fires it.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Example: with expectedEndTime at T and remindBeforeMinutes of 5, the trigger is T −
        // 300,000 ms. singleOrNull yields null unless exactly one scheduled alarm has that time.
        val remind = { alarms.scheduledAlarms.singleOrNull { it.triggerAtTime == order.expectedEndTime - lead * 60_000L } }
        waitFor { remind() != null }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Nothing is shown before the alarm fires, so the notification below must come from the
        // alarm.
        assertFalse(notifications.allNotifications.isNotEmpty())
        alarms.fireAlarm(remind()!!)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // single() also asserts that exactly one notification was posted.
        val shown = notifications.allNotifications.single()
        assertEquals("快要到时", shadowOf(shown).contentTitle.toString())
        assertEquals("桌台 A1 大约 $lead 分钟后到期", shadowOf(shown).contentText.toString())
    }

    @Test
    fun aWeChatPayAnswerReachesThePaymentThatWaits() {
        val app = RuntimeEnvironment.getApplication()
        // PayResult.state is shared between tests; clearing it first means the -2 read later can
        // only come from this delivery.
        PayResult.state.value = null
        // WeChat answers a payment the user cancelled, sending it to the app as its SDK does.
        val answer = Bundle().also { PayResp().apply { errCode = -2 }.toBundle(it) }
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // MMessageActV2.send builds an intent for the named class and starts it; Robolectric
        // records the start instead of running it.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXPayEntryActivity"
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            bundle = answer
        })
        val sent = shadowOf(app).nextStartedActivity
        // The manifest must export the entry activity, since the intent reaches it from outside
        // the app.
        assertTrue(app.packageManager.resolveActivity(sent, 0)!!.activityInfo.exported)
        // The recorded intent is replayed into a real WXPayEntryActivity taken through setup;
        // handling it must set the shared state to -2 and finish the activity.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, sent).setup().get()
        assertEquals(-2, PayResult.state.value)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun closingThePrinterScanDialogStopsTheScan() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // Permissions are granted and the adapter is enabled through shadows, so that a scan can
        // start.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        signIn(app)
        // The controller is kept so the activity can be torn down at the end.
        val controller = AppStart.launch()
        val activity = controller.get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowPrinter) != null }
        AppStart.tap(activity.findViewById<View>(R.id.rowPrinter)!!)
        val screen = { host.childFragmentManager.primaryNavigationFragment as? PrinterSettingsFragment }
        waitFor { screen()?.isResumed == true }
        // The scan button opens the scan dialog and starts a Bluetooth LE scan.
        AppStart.tap(screen()!!.binding!!.testPrintButton)
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        // The wait needs both the dialog showing and a scan callback registered on the shadow LE
        // scanner.
        waitFor { screen()!!.scanDialog?.isShowing == true && scanner.scanCallbacks.isNotEmpty() }
        val dialog = screen()!!.scanDialog!!
        // Its cancel button closes it: the scan stops and the screen forgets the dialog (DismissCallback).
        AppStart.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
        waitFor { !dialog.isShowing }
        // No callbacks left on the shadow scanner means the scan was stopped.
        assertTrue(scanner.scanCallbacks.isEmpty())
        assertNull(screen()!!.scanDialog)
        // The window closes, so its screens stop following the scanner and the stores.
        controller.pause().stop().destroy()
    }
}
