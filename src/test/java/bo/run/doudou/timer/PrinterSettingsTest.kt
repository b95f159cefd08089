/*
 * Reaches the printer settings screen through openPrinterScreen and checks that choices made there
 * are saved and used. The first test seeds a saved Bluetooth printer config, changes paper width,
 * font size and two checkboxes, saves from a toolbar action view, and reads the printer and store
 * rows back from Room. The second builds a BLE printer from Robolectric shadows: a scan result, a
 * serial service whose write characteristic records every chunk, and a device-information service.
 * A local answerConnection hands out each new GATT connection in order. The test picks the printer
 * from the scan dialog, runs the connection test and prints test pages, decoding them as GBK to
 * count dash columns for 58 mm and 80 mm.
 */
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
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.printer.ble.DeviceInfoReader
import app.printer.escpos.EscCommands
import bo.run.doudou.timer.AppStart.texts
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.UUID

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
        val screen = openPrinterScreen(activity)
        // Both the saved printer and the store's print options have been filled in.
        waitFor { screen()?.let { it.isResumed && it.bluetoothRequested && it.locationRequested } == true }
        val form = screen()!!.binding!!
        assertEquals("已选择：XP-58IIH", form.statusText.text.toString())
        // 纸宽 and 字号 drop their lists by their arrows.
        AppStart.pick(form.paperSizeField, "80mm")
        AppStart.pick(form.printerNameField, "中")
        form.landscapeCheckBox.isChecked = false
        form.borderCheckBox.isChecked = true
        // The save button is the action view of the action_switch_store menu item; toastAfter
        // waits for the saved-settings toast.
        AppStart.toastAfter("打印设置已保存") { AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!) }
        val printer = runBlocking { db.printerConfigDao().get() }!!
        assertEquals(listOf(80, 4, "66:22:B3:0C:11:2F"), listOf(printer.paperWidth, printer.qrModuleSize, printer.bluetoothMac))
        val store = runBlocking { db.storeDao().get() }!!
        // These assertions pair the unchecked landscapeCheckBox with printOnStart and the checked
        // borderCheckBox with printNoticeStart.
        assertEquals(listOf(80, false, true), listOf(store.defaultPaperWidth, store.printOnStart, store.printNoticeStart))
    }

    @Test
    fun aScannedPrinterIsPickedTestedAndPrintsATestPageForItsPaperWidth() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // Without these permissions the app cannot scan for or connect to the shadow device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        signIn(app, "13900000033")
        // Bluetooth is on; a printer nearby advertises itself (Robolectric's Bluetooth shadows are the device).
        val mac = "66:22:B3:0C:11:30"
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        val device = bluetooth.getRemoteDevice(mac)
        shadowOf(device).setName("XP-80C")
        // The RSSI of -50 reappears in the scan list row text.
        shadowOf(bluetooth.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, 0L))
        // Its serial service takes the print data; its device-information service names maker and model.
        val written = ByteArrayOutputStream()
        // Overrides setValue so every written chunk is appended to written; the full page builds
        // up here, while the shadow only keeps the latest write.
        val input = object : BluetoothGattCharacteristic(UUID.randomUUID(), PROPERTY_WRITE, PERMISSION_WRITE) {
            override fun setValue(value: ByteArray?): Boolean { written.write(value!!); return super.setValue(value) }
        }
        val serial = BluetoothGattService(DeviceInfoReader.SERIAL_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(input) }
        val info = BluetoothGattService(DeviceInfoReader.DEVICE_INFO_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for ((uuid, text) in listOf(DeviceInfoReader.MANUFACTURER_NAME_UUID to "Xprinter", DeviceInfoReader.MODEL_NUMBER_UUID to "XP-80C"))
            info.addCharacteristic(BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ).apply { value = text.toByteArray() })
        // Counts the GATT connections already answered, so each call waits for the next new one;
        // calls must match the order in which the app opens connections.
        var answered = 0
        fun answerConnection() {
            waitFor { shadowOf(device).bluetoothGatts.size > answered }
            val gatt = shadowOf(shadowOf(device).bluetoothGatts[answered++])
            // Both services must be discoverable before the connection is reported, so discovery
            // finds the serial write target and the maker and model reads.
            gatt.addDiscoverableService(serial); gatt.addDiscoverableService(info)
            gatt.notifyConnection(mac)
        }

        val activity = AppStart.launch().get() as MainActivity
        val screen = openPrinterScreen(activity)
        waitFor { screen()?.let { it.isResumed && it.locationRequested } == true }
        val form = screen()!!.binding!!
        // 选择打印机 scans: the list shows the printer; the app probes it over GATT and reads maker and model.
        assertEquals("选择打印机", form.testPrintButton.text.toString())
        AppStart.tap(form.testPrintButton)
        waitFor { screen()!!.scanDialog?.isShowing == true }
        // The scan probes the device over GATT, so one connection is answered before the row can
        // show maker and model.
        answerConnection()
        val list = screen()!!.scanDialog!!.findViewById<RecyclerView>(R.id.listDevices)!!
        waitFor { list.getChildAt(0)?.let { "信号 -50 dBm · Xprinter · XP-80C · 可选择" in texts(it) } == true }
        AppStart.tap(list.getChildAt(0))
        // Tapping a row raises a confirmation dialog; its positive button commits the choice.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        AppStart.tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE))
        // The status combines the advertised name with the maker and model read over GATT, and the
        // dialog must have closed.
        waitFor { form.statusText.text.toString() == "已选择：XP-80C（Xprinter · XP-80C）" && screen()!!.scanDialog?.isShowing != true }
        val dao = app.container.database.printerConfigDao()
        // With no paper width chosen yet, the stored config falls back to 58.
        assertEquals(listOf(mac, 58), runBlocking { dao.get() }!!.let { listOf(it.bluetoothMac, it.paperWidth) })

        // The connection test connects to the printer's GATT and finds where to write.
        AppStart.tap(form.resetButton)
        // The connection test opens its own GATT connection, which is answered here.
        answerConnection()
        waitFor { form.testPrintButton.text.toString() == "连接测试 ✅" }

        // A test page on 58 mm paper: 32 columns.
        fun testPage(): String {
            // Cleared first so each page is measured on its own.
            written.reset()
            // Each print opens a fresh connection, answered inside the toast block so the print
            // can finish before the toast is checked.
            AppStart.toastAfter("测试页已打印") { AppStart.tap(form.printButton); answerConnection() }
            val bytes = written.toByteArray()
            assertEquals(EscCommands.FEED_CUT.toList(), bytes.toList().takeLast(EscCommands.FEED_CUT.size))
            // The last chunk the shadow recorded must equal the tail of the accumulated buffer,
            // which ties the buffer to the chunks actually written.
            assertEquals(bytes.toList().takeLast(shadowOf(shadowOf(device).bluetoothGatts.last()).latestWrittenBytes!!.size),
                shadowOf(shadowOf(device).bluetoothGatts.last()).latestWrittenBytes!!.toList())
            // GBK decodes the Chinese text on the page.
            return String(bytes, Charset.forName("GBK"))
        }
        // A 58 mm page has a 32-dash rule and no run of 33, so the width is exact.
        testPage().let { assertTrue(it, "58mm" in it && "-".repeat(32) in it && "-".repeat(33) !in it) }

        // 80 mm and the phone on the start slip are saved; the next test page has 48 columns.
        form.paperSizeField.setText("80mm", false)
        // The tap below inverts the header checkbox, so its expected saved value is the opposite
        // of its current state; it is stored as printPhoneStart.
        val phone = !form.headerCheckBox.isChecked
        AppStart.tap(form.headerCheckBox)
        AppStart.toastAfter("打印设置已保存") { AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!) }
        assertEquals(80, runBlocking { dao.get() }!!.paperWidth)
        assertEquals(phone, runBlocking { app.container.database.storeDao().get() }!!.printPhoneStart)
        // After saving 80 mm, the next page's rule widens to 48 dashes.
        testPage().let { assertTrue(it, "80mm" in it && "-".repeat(48) in it) }
    }

    /** 设置 tab, then its printer row; gives a lookup of the printer screen, which shows once navigation settles. */
    private fun openPrinterScreen(activity: MainActivity): () -> PrinterSettingsFragment? {
        // Setting selectedItemId navigates the same way a tap on the settings tab would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // The printer row lives in the settings fragment's view, so the test waits for that
        // fragment to resume before tapping it.
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.isResumed == true }
        AppStart.tap(activity.findViewById<android.view.View>(R.id.rowPrinter)!!)
        // Returns a lookup instead of a fragment, because the printer screen appears only after
        // navigation settles.
        return { host.childFragmentManager.primaryNavigationFragment as? PrinterSettingsFragment }
    }
}
