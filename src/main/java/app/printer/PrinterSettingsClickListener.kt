/*
 * One listener class serves four buttons of PrinterSettingsFragment, chosen by action. 0 opens the
 * printer help page in a HelpWebBottomSheet, and 1 checks Bluetooth support and runtime
 * permissions before a scan. 2 runs a PrinterConnectionTester, and any other value runs a
 * PrinterTestPrintJob. Both tests are launched in the view model's scope rather than the view's
 * lifecycle scope.
 */
package app.printer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.HelpWebBottomSheet
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.settings.PrinterSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class PrinterSettingsClickListener(
    val fragment: PrinterSettingsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val manager = fragment.childFragmentManager
                val title = fragment.getString(R.string.help_title_printer)
                HelpWebBottomSheet().apply {
                    // The title and url are passed as fragment arguments under the keys title and
                    // url.
                    arguments = (
                        bundleOf(
                            "title" to title,
                            "url" to "https://app-help.example/help.html#printer",
                        )
                    )
                }.show(manager, "HelpWebBottomSheet")
            }

            1 -> {
                val adapter = fragment.bluetoothHelper.adapter
                if (adapter == null) {
                    t0_2.L(fragment, "当前设备不支持蓝牙")
                } else {
                    // From API 31 (Build.VERSION_CODES.S) the app needs BLUETOOTH_SCAN and
                    // BLUETOOTH_CONNECT. Earlier versions need ACCESS_FINE_LOCATION instead, so
                    // the permission set depends on SDK_INT.
                    val runtime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                    ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    // If even one permission is missing, the whole array is requested again, not
                    // just the missing one.
                    if (runtime.any {
                            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
                        }) {
                        // 缺少权限时先请求；授权后由 ensureScanReady 继续
                        fragment.permissionLauncher.launch(runtime)
                    } else {
                        fragment.ensureScanReady()
                    }
                }
            }

            2 -> {
                val vm = fragment.viewModel
                // The context is read before launching, because requireContext throws once the
                // fragment is detached and the coroutine may outlive it.
                val context = fragment.requireContext()
                vm.viewModelScope.launch { PrinterConnectionTester(
                        vm,
                        context
                    ).test() }
            }

            else -> {
                val vm = fragment.viewModel
                val context = fragment.requireContext()
                // The column count is taken from the fragment at click time and fixed for this
                // print job.
                val cols = fragment.getTextSizeColumns()
                // The job object is passed directly as the block, so PrinterTestPrintJob itself
                // serves as the suspend lambda run on the scope.
                vm.viewModelScope.launch(
                    block =
                    PrinterTestPrintJob(vm, cols, context)
                )
            }
        }
    }
}
