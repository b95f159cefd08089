/*
 * A custom view that draws each entry in particles as an anti-aliased rounded rectangle in that
 * particle's color, rotated about the particle's own position.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class ConfettiView(context: Context) : View(context) {

    val particles = ArrayList<Piece>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val colors = intArrayOf(
        Color.parseColor("#34E7FF"),
        Color.parseColor("#8A5CFF"),
        Color.parseColor("#FF5CC8"),
        Color.parseColor("#FFD24A"),
        Color.parseColor("#4DFFA3"),
    )
    var lastFrameTime = 0L
    override fun onDraw(canvas: Canvas) {
        for (p in particles) {
            paint.color = p.color
            // Saving and restoring the canvas keeps one particle's rotation from carrying over to
            // the next.
            canvas.save()
            canvas.rotate(p.rotation, p.posX, p.posY)
            val r = p.size
            // A particle of size 10 at (50,100) gives x from 45 to 55 and y from 93 to 107, a
            // rectangle 1.4 times as tall as it is wide.
            canvas.drawRoundRect(
                RectF(p.posX - r / 2, p.posY - r * 0.7f, p.posX + r / 2, p.posY + r * 0.7f),
                3f, 3f, paint
            )
            canvas.restore()
        }
    }
}
