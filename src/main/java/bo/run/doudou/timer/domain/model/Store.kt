/*
 * Describes a store profile as an immutable data class that combines contact and receipt fields
 * with store-wide billing defaults, print toggles and self-service switches, and its companion
 * supplies a ready-made default instance.
 */
package bo.run.doudou.timer.domain.model

/**
 * 门店档案。除基础字段外也承载“收费与计费”和“打印细节”的门店默认。
 */
data class Store(
    val id: String,
    val name: String,
    val phone: String,
    val address: String,
    val receiptHeader: String,
    val receiptFooter: String,
    val defaultPaperWidth: Int,
    val remindBeforeMinutes: Int,
    val printQrcode: Boolean,
    val printNotice: Boolean,

    // ---- 收费与计费的门店默认 ----
    val freeMinutes: Int = 0,
    val overtimeFreeMinutes: Int = 0,
    val overtimeStepMinutes: Int = 0,
    val overtimeStepFeeCents: Long = 0L,
    val maxSessionMinutes: Int = DEFAULT_MAX_SESSION_MINUTES,

    // ---- 打印细节 ----
    val printNoticeStart: Boolean = false,
    val printPhoneStart: Boolean = true,
    val printAddressStart: Boolean = true,
    val printNoticeCheckout: Boolean = false,
    val printPhoneCheckout: Boolean = true,
    val printAddressCheckout: Boolean = true,
    /** 计时开始时是否自动打票 */
    val printOnStart: Boolean = true,
    /** 结账时是否自动打票 */
    val printOnCheckout: Boolean = true,
    val tableQrcodeEnabled: Boolean = true,
    val qrcodeLogo: String = "",
    val qrcodeCaptionLine1: String = "",
    val qrcodeCaptionLine2: String = "",

    // ---- 顾客自助开台 / 暂停开关 ----
    val selfStartEnabled: Boolean = false,
    val selfPauseEnabled: Boolean = false,
) {
    companion object {
        /**
         * Twelve hours expressed in minutes (12 × 60 = 720); it is the constructor default for
         * maxSessionMinutes.
         */
        const val DEFAULT_MAX_SESSION_MINUTES = 12 * 60
        /**
         * Leaves id, phone, address and receiptHeader blank and sets a 58 paper width, a 10-minute
         * reminder and both QR captions; every unnamed field, such as freeMinutes 0 or
         * selfStartEnabled false, keeps its constructor default.
         */
        fun empty() = Store(
            id = "", name = "豆豆计时宝门店", phone = "", address = "", receiptHeader = "",
            receiptFooter = "谢谢惠顾", defaultPaperWidth = 58, remindBeforeMinutes = 10,
            printQrcode = true, printNotice = false,
            maxSessionMinutes = DEFAULT_MAX_SESSION_MINUTES,
            tableQrcodeEnabled = true,
            qrcodeCaptionLine1 = "扫码查看计时状态",
            qrcodeCaptionLine2 = "如需开台请联系店员"
        )
    }
}
