/*
 * Receives two kinds of activity result for TableQrcodeFragment, chosen by action. Action 0 gets
 * an image Uri whose encoded thumbnail is shown as a QR code. Any other action gets a storage
 * permission grant that decides whether the image is saved to the gallery.
 */
package app.printer

import android.net.Uri
import bo.run.doudou.timer.ui.settings.TableQrcodeFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.activity.result.ActivityResultCallback

class QrcodeImageCallback<O>(
    val fragment: TableQrcodeFragment,
    val action: Int,
) : ActivityResultCallback<O> {
    override fun onActivityResult(o: O) {
        when (action) {
            0 -> {
                // A null Uri is ignored and produces no message.
                val uri = o as Uri?
                if (uri != null) {
                    // runCatching turns any exception from encodeThumbnail into null, so a failure
                    // and an empty string both lead to the same message.
                    val text = runCatching { fragment.encodeThumbnail(uri) }.getOrNull()
                    if (text.isNullOrEmpty()) {
                        t0_2.L(
                            fragment,
                            "图片处理失败，请换一张试试",
                        )
                    } else {
                        fragment.showQrcode(text)
                    }
                }
            }

            else -> {
                // 授权后保存，拒绝则提示
                val granted = o as Boolean
                if (granted) fragment.saveImageToGallery() else t0_2.L(
                    fragment,
                    "未授予存储权限，无法保存到相册"
                )
            }
        }
    }
}
