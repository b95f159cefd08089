package app.task

import app.printer.escpos.EscCommands
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.charset.Charset

/**
 * Collects one ESC/POS job. Text is encoded as GBK, which Chinese thermal printers read; [width] is
 * the number of half-width characters on one line of the given paper (58 mm: 32, 80 mm: 48).
 */
class PrintBuffer(paperWidthMm: Int) {
    val out: OutputStream = ByteArrayOutputStream()
    val width: Int = if (paperWidthMm >= 80) 48 else 32

    fun alignCenter() = out.write(EscCommands.ALIGN_CENTER)

    fun alignLeft() = out.write(EscCommands.ALIGN_LEFT)

    fun boldOn() = out.write(EscCommands.BOLD_ON)

    fun boldOff() = out.write(EscCommands.BOLD_OFF)

    fun line(text: String) {
        out.write(text.toByteArray(GBK))
        out.write(10)
    }

    /** [left] and [right] on one line, the right text pushed to the right edge. */
    fun pair(left: String, right: String) {
        val gap = width - columns(left) - columns(right)
        line(if (gap > 0) left + " ".repeat(gap) + right else "$left $right")
    }

    fun separator() = line("-".repeat(width))

    /** GS ( k: store [text] as a QR code with the given module size and print it. */
    fun qrCode(moduleSize: Int, text: String) {
        val data = text.toByteArray(Charsets.UTF_8)
        val storeLength = data.size + 3
        out.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00))
        out.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, moduleSize.coerceIn(1, 16).toByte()))
        out.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x31))
        out.write(byteArrayOf(0x1D, 0x28, 0x6B, (storeLength % 256).toByte(), (storeLength / 256).toByte(), 0x31, 0x50, 0x30))
        out.write(data)
        out.write(byteArrayOf(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30))
        out.write(10)
    }

    /** Printed columns: characters outside ASCII take two. */
    private fun columns(text: String): Int = text.sumOf { if (it.code < 0x80) 1 else 2 as Int }

    private companion object {
        val GBK: Charset = Charset.forName("GBK")
    }
}
