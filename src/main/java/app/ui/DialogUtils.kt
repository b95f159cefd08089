/*
 * Dialog helpers. createQrBitmap turns text into a black-and-white QR bitmap. showSlideConfirm
 * opens a SlideConfirmDialog whose arguments bundle uses the same keys that the dialog reads back.
 */
package app.ui

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object DialogUtils {
    fun createQrBitmap(content:String): Bitmap? {
        // Text that is empty or only whitespace gives null without any encoding.
        if(content.isBlank()) return null;
        // Any exception from encoding or from creating the bitmap gives null.
        return try{
            val hints=mapOf(
                Pair(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M),
                Pair(EncodeHintType.CHARACTER_SET, "UTF-8"),
                Pair(EncodeHintType.MARGIN, 1)
            )
            // The requested size is 600 by 600, but the bitmap takes the width and height of the
            // returned matrix.
            val matrix=QRCodeWriter().encode(content,BarcodeFormat.QR_CODE,600,600,hints)
            val w=matrix.width
            val h=matrix.height
            val pixels=IntArray(w*h)
            for(y in 0 until h){
                // Pixels are stored row by row, so module (x, y) goes to index y*w + x.
                val offset=y*w
                for(x in 0 until w){
                    pixels[offset+x]=if(matrix.get(x,y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                }
            }
            val bitmap=android.graphics.Bitmap.createBitmap(w,h,android.graphics.Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels,0,w,0,0,w,h)
            bitmap
        }catch(e:Exception){null}
    }
    fun showSlideConfirm(
        fm: FragmentManager,
        title: String?,
        message: String,
        label: String?,
        style: SlideStyle,
        onConfirm: () -> Unit,
    ) {
        SlideConfirmDialog().apply {
            // The style is stored by name so the dialog can turn it back into a constant with
            // SlideStyle.valueOf.
            arguments = bundleOf(
                Pair("title", title),
                Pair("message", message),
                Pair("label", label),
                Pair("style", style.name),
            )
            // The confirm callback is set on the dialog instance and is not stored in the
            // arguments bundle.
            this.onConfirm = onConfirm
        }.show(fm, "slide_confirm")
    }
}
