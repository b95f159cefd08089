package app.printer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import a.a_2
import app.ui.HelpWebBottomSheet
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

class PrinterSettingsClickListener(
    val fragment: PrinterSettingsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // action 0 opens help, 1 starts a Bluetooth scan, 2 tests the connection, and any other
        // value prints a test page.
        when (action) {
            0 -> {
                val manager = fragment.k()
                val title = fragment.m(R.string.help_title_printer)
                HelpWebBottomSheet().apply {
                    T(
                        a_2.g(
                            "title" to title,
                            "url" to "https://app-help.example/help.html#printer",
                        )
                    )
                }.a0(manager, "HelpWebBottomSheet")
            }

            1 -> {
                val adapter = fragment.bluetoothHelper.adapter
                // A null adapter means the device has no Bluetooth, so no permission is requested.
                if (adapter == null) {
                    t0_2.L(fragment, "当前设备不支持蓝牙")
                } else {
                    // Android 12 (API 31) and later need BLUETOOTH_SCAN and BLUETOOTH_CONNECT;
                    // older versions need fine location to scan.
                    val runtime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                    ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    // If even one permission is missing, the whole set is requested again.
                    if (runtime.any {
                            G.f_2.a(fragment.O(), it) != PackageManager.PERMISSION_GRANTED
                        }) {
                        // 缺少权限时先请求；授权后由 ensureScanReady 继续
                        fragment.permissionLauncher.a(runtime)
                    } else {
                        fragment.ensureScanReady()
                    }
                }
            }

            2 -> {
                val vm = fragment.viewModel
                val context = fragment.O()
                B3.B_2.q(
                    vm.viewModelScope, null, null, PrinterConnectionTester(
                        vm,
                        context,
                        null
                    ), 3
                )
            }

            else -> {
                val vm = fragment.viewModel
                val context = fragment.O()
                // The column count is read at click time, so a changed text size applies to the
                // next test print.
                val cols = fragment.getTextSizeColumns()
                B3.B_2.q(
                    vm.viewModelScope,
                    null,
                    null,
                    PrinterTestPrintJob(vm, cols, context, null),
                    3
                )
            }
        }
    }
}
