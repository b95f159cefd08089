/*
 * Routes an activity result back to PrinterSettingsFragment, and action decides how the untyped
 * result is read. With action 0 it is a permission grant map, and any other action checks that the
 * Bluetooth adapter exists and is enabled before the scan dialog opens.
 */
package app.printer

import android.bluetooth.BluetoothAdapter
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.activity.result.ActivityResultCallback

class PrinterPermissionCallback<T>(
    val fragment: PrinterSettingsFragment,
    val action: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(o: T) {
        when (action) {
            0 -> {
                val grants = o as Map<String, Boolean>
                // An empty map does not count as a denial, so ensureScanReady still runs.
                if (grants.isNotEmpty() && grants.values.any { !it }) {
                    // 有权限被拒则提示
                    t0_2.L(fragment, "需要蓝牙权限才能扫描打印机")
                } else {
                    fragment.ensureScanReady()
                }
            }

            else -> {
                val adapter: BluetoothAdapter? = fragment.bluetoothHelper.adapter
                if (adapter != null && adapter.isEnabled) {
                    fragment.showScanDialog()
                } else {
                    t0_2.L(fragment, "请先开启蓝牙后再扫描")
                }
            }
        }
    }
}
