package bo.run.doudou.timer

import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import bo.run.doudou.timer.ui.settings.SettingsFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The printer settings screen, reached from the 设置 tab as a person would once signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class PrinterSettingsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }



    @Test
    fun thePrintOptionsAreSavedForTheChosenPrinter() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        val db = app.container.database
        // A printer chosen earlier from the scan dialog.
        runBlocking {
            db.printerConfigDao().upsert(PrinterConfigEntity("local_printer", PrinterType.BLUETOOTH_ESC_POS, 58,
                "66:22:B3:0C:11:2F", "XP-58IIH", null, null, null, null, 1, 6, null))
        }
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.isResumed == true }
        AppStart.tap(activity.findViewById<android.view.View>(R.id.rowPrinter)!!)
        val screen = { host.childFragmentManager.primaryNavigationFragment as? PrinterSettingsFragment }
        // Both the saved printer and the store's print options have been filled in.
        waitFor { screen()?.let { it.isResumed && it.bluetoothRequested && it.locationRequested } == true }
        val form = screen()!!.binding!!
        assertEquals("已选择：XP-58IIH", form.statusText.text.toString())
        form.paperSizeField.setText("80mm", false)
        form.printerNameField.setText("中", false)
        form.landscapeCheckBox.isChecked = false
        form.borderCheckBox.isChecked = true
        AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!)
        waitFor { ShadowToast.getTextOfLatestToast() == "打印设置已保存" }
        val printer = runBlocking { db.printerConfigDao().get() }!!
        assertEquals(listOf(80, 4, "66:22:B3:0C:11:2F"), listOf(printer.paperWidth, printer.qrModuleSize, printer.bluetoothMac))
        val store = runBlocking { db.storeDao().get() }!!
        assertEquals(listOf(80, false, true), listOf(store.defaultPaperWidth, store.printOnStart, store.printNoticeStart))
    }
}
