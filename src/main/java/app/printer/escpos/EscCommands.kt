package app.printer.escpos

/**
 * Raw ESC/POS command bytes written between the receipt text.
 */
object EscCommands {
    /** ESC @: reset the printer. */
    val INIT = byteArrayOf(0x1B, 0x40)

    /** GS ! 0: normal character size. */
    val NORMAL_SIZE = byteArrayOf(0x1D, 0x21, 0x00)

    /** GS ! 0x11: double width and height. */
    val LARGE_SIZE = byteArrayOf(0x1D, 0x21, 0x11)

    /** Back to normal size after [LARGE_SIZE]. */
    val SIZE_RESET = NORMAL_SIZE

    /** ESC d 4 then GS V 1: feed four lines and cut. */
    val FEED_CUT = byteArrayOf(0x1B, 0x64, 0x04, 0x1D, 0x56, 0x01)

    val ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)
    val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)
    val BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01)
    val BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00)
}
