package common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** The QR code of [content], or null for blank content or content too long to encode. */
fun qrCodeBitmapOrNull(content: String, size: Int = 600): Bitmap? {
    if (content.isBlank()) return null
    val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
    val matrix = try {
        QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
    } catch (e: WriterException) {
        return null
    }
    val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}
