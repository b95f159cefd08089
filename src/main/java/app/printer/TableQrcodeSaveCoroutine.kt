/*
 * Saves pending store edits, then exports every table's QR code as a zip and shares it. busy stays
 * true for the whole run, including early returns and exceptions. TableQrcodeClickListener checks
 * this flag to avoid starting a second export.
 */
package app.printer

import app.auth.SyncResult
import bo.run.doudou.timer.databinding.FragmentTableQrcodeBinding
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveTableQrcodes(fragment: TableQrcodeFragment, binding: FragmentTableQrcodeBinding) {
    fragment.busy = true
    try {
        if (fragment.isDirty()) {
            val storeResult = fragment.viewModel.saveStore(
                visible = binding.firstSwitch.isChecked,
                startTime = fragment.qrContent,
                endTime = binding.firstInput.text?.toString().orEmpty(),
                zone = binding.secondInput.text?.toString().orEmpty(),
                notifyEnabled = binding.thirdSwitch.isChecked,
                pushEnabled = binding.secondSwitch.isChecked,
            )
            // The baseline is reset even when cloud sync fails, so a save kept only on the device
            // still counts as saved.
            fragment.originalValues = fragment.collectValues()
            fragment.updateSaveLabel()
            if (storeResult is SyncResult.LocalOnly) {
                t0_2.L(fragment, "已保存到本机，云端同步失败，请联网后重试")
                // A save kept only on the device stops here, so no export runs after a failed
                // sync.
                return
            }
        }
        val tables = fragment.viewModel.loadStores()
        if (tables.isNotEmpty()) {
            val zipBytes = withContext(Dispatchers.IO) { buildZip(fragment, tables) }
            TableQrcodeFragment.shareZip(fragment, zipBytes)
        } else t0_2.L(fragment, "没有可导出的桌台，请先添加桌台或检查网络")
    } finally {
        fragment.busy = false
    }
}
