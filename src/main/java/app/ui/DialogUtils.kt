package app.ui

import android.graphics.Bitmap
import app.common.Pair
import a.a_2
import A2.e_2
import X2.c_2

object DialogUtils {
    fun createQrBitmap(content:String): Bitmap? {
        // Blank content returns null without encoding.
        if(content.isBlank()) return null;
        // Any exception while encoding or drawing yields null instead of propagating.
        return try{
            val hints=h3.y_2.U(
                Pair(e_2.ERROR_CORRECTION, c_2.M),
                Pair(e_2.CHARACTER_SET, "UTF-8"),
                Pair(e_2.MARGIN, 1)
            )
            // Width and height are read back from the matrix rather than assumed to be 600.
            val matrix=T3.d_2.s(content,600,600,hints)
            val w=matrix.a
            val h=matrix.b
            val pixels=IntArray(w*h)
            for(y in 0 until h){
                // Row-major layout: pixel (5, 2) in a 600-wide matrix lands at index 2 * 600 + 5 =
                // 1205.
                val offset=y*w
                for(x in 0 until w){
                    pixels[offset+x]=if(matrix.b(x,y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                }
            }
            val bitmap=android.graphics.Bitmap.createBitmap(w,h,android.graphics.Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels,0,w,0,0,w,h)
            bitmap
        }catch(e:Exception){null}
    }
    fun showSlideConfirm(
        fm: g0.U_2,
        title: String?,
        message: String,
        label: String?,
        style: SlideStyle,
        onConfirm: () -> Unit,
    ) {
        SlideConfirmDialog().apply {
            // Keys must match those SlideConfirmDialog reads; style is passed as its enum name.
            T(a_2.g(
                Pair("title", title),
                Pair("message", message),
                Pair("label", label),
                Pair("style", style.name),
            ))
            this.onConfirm = onConfirm
        }.a0(fm, "slide_confirm")
    }
}
