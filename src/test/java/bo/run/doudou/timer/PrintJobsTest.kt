package bo.run.doudou.timer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import androidx.recyclerview.widget.RecyclerView
import app.order.StartOrderSheet
import app.printer.escpos.EscCommands
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.texts
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/** Printing a running order's receipt from its detail on a Bluetooth printer (Robolectric's Bluetooth shadows are the device). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class PrintJobsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @After
    fun nothingCrashed() { AppStart.assertNoCrash() }

    @Test
    fun theReceiptBytesReachThePrintersCharacteristic() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val storeId = signIn(app, "13900000031")
        val db = app.container.database
        val mac = "66:22:B3:0C:11:2F"
        AppStart.seedTables(app, storeId)
        runBlocking {
            // A printer chosen earlier from the scan dialog, as PrinterSettingsTest has it.
            db.printerConfigDao().upsert(PrinterConfigEntity("local_printer", PrinterType.BLUETOOTH_ESC_POS, 58,
                mac, "XP-58IIH", null, null, null, null, 1, 6, null))
        }
        val activity = AppStart.launch().get() as MainActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        // The printer has one writable characteristic in a service of its own.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        val out = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val service = BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(out) }
        val detail = { host.childFragmentManager.primaryNavigationFragment as? OrderDetailFragment }
        // Bluetooth is off while the order starts on A1 (with it on, the start ticket prints as well), on to print.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val card = { activity.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        waitFor { card()?.let { "空闲" in texts(it) } == true }
        card()!!.performClick()
        val start = { host.childFragmentManager.findFragmentByTag("StartOrderSheet") as StartOrderSheet? }
        waitFor { start()?.isResumed == true && start()!!.selectedItem != null }
        start()!!.binding!!.slideToConfirmView.onConfirm!!()
        waitFor { runBlocking { db.orderDao().getRunningOrderByTable("t1") } != null && start() == null && card()?.let { "空闲" !in texts(it) } == true }
        card()!!.performClick()
        waitFor { detail()?.view?.let { "A1" in texts(it) && "应收 ¥30.00" in texts(it) } == true }

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val connections = shadowOf(device).bluetoothGatts.size
        detail()!!.binding!!.photoIcon.performClick()
        waitFor { shadowOf(device).bluetoothGatts.size > connections }
        val gatt = shadowOf(shadowOf(device).bluetoothGatts.last())
        // The printer answers the connection, the app finds the writable characteristic and writes the receipt to it.
        gatt.addDiscoverableService(service)
        AppStart.toastAfter("小票已打印") { gatt.notifyConnection(mac) }
        // The last chunk written ends the receipt with feed and cut.
        assertEquals(EscCommands.FEED_CUT.toList(), gatt.latestWrittenBytes!!.toList().takeLast(6))
    }
}
