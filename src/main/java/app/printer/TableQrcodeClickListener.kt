/*
 * Routes clicks on the table QR screen by branch. The branches open the help sheet, pick an image,
 * call showQrcode with an empty string, preview the QR for the selected table, or start the zip
 * export. The preview stores qrData on the fragment, and TableQrcodeLongClickListener requires it
 * before saving.
 */
package app.printer

import android.view.View
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ui.HelpWebBottomSheet
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.launch

class TableQrcodeClickListener(private val fragment: TableQrcodeFragment, private val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val fragmentManager = fragment.parentFragmentManager
                val title = fragment.getString(R.string.settings_help_table_qr)
                val sheet = HelpWebBottomSheet()
                sheet.arguments = bundleOf("title" to title, "url" to "https://app.example/help.html#qrcode")
                sheet.show(fragmentManager, "HelpWebBottomSheet")
            }
            1 -> fragment.pickImageLauncher.launch("image/*")
            2 -> fragment.showQrcode("")
            3 -> fragment.binding?.let { b ->
                val index = b.spinner.selectedItemPosition ?: AdapterView.INVALID_POSITION
                val selected = fragment.imageList.getOrNull(index)
                if (selected == null) t0_2.L(fragment, "请先选择桌号") else {
                    fragment.qrData = fragment.buildQrData(selected)
                    // qrData is assigned on the line above, so the non-null assertion holds.
                    val bmp = t0_2.B(fragment.qrData!!)
                    b.secondImage.setImageBitmap(bmp)
                    b.secondImage.visibility = View.VISIBLE
                }
            }
            else -> if (!fragment.busy) fragment.binding?.let { b -> fragment.viewLifecycleOwner.lifecycleScope.launch { saveTableQrcodes(fragment, b) } }
        }
    }
}
