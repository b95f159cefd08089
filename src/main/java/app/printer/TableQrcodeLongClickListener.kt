/*
 * Handles a long press on the screen by saving the previewed QR to the gallery once its
 * preconditions hold.
 */
package app.printer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2

class TableQrcodeLongClickListener(private val fragment: TableQrcodeFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when {
            fragment.qrData == null -> t0_2.L(fragment, "请先点「预览」")
            // Below Android 10 (API 29) the write-storage permission is needed, so its name goes
            // to pickFileLauncher instead of saving.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> fragment.pickFileLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else -> fragment.saveImageToGallery()
        }
        // Returning true consumes the long press, so no normal click follows.
        return true
    }
}
