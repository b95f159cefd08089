/*
 * Holds one store's settings as a plain data class; only id and name must be present, and every
 * other field is nullable, so each caller picks its own fallback when a value is absent.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * Equal field values make two instances compare equal, and copy() can change single settings.
 * enabledPaymentMethods is the only parameter with a default, so a constructor call may leave it
 * out. The timestamps stay as raw strings, and the overtime step fee is whole cents held in a
 * Long.
 */
data class StoreDto(
    val id: String,
    val name: String,
    val phone: String?,
    val address: String?,
    val receiptHeader: String?,
    val receiptFooter: String?,
    val defaultPaperWidth: Int?,
    val remindBeforeMinutes: Int?,
    val printQrcode: Boolean?,
    val printNotice: Boolean?,
    val freeMinutes: Int?,
    val overtimeFreeMinutes: Int?,
    val overtimeStepMinutes: Int?,
    val overtimeStepFeeCents: Long?,
    val maxSessionMinutes: Int?,
    val printNoticeStart: Boolean?,
    val printPhoneStart: Boolean?,
    val printAddressStart: Boolean?,
    val printNoticeCheckout: Boolean?,
    val printPhoneCheckout: Boolean?,
    val printAddressCheckout: Boolean?,
    val printOnStart: Boolean?,
    val printOnCheckout: Boolean?,
    val tableQrcodeEnabled: Boolean?,
    val qrcodeLogo: String?,
    val qrcodeCaptionLine1: String?,
    val qrcodeCaptionLine2: String?,
    val selfStartEnabled: Boolean?,
    val selfPauseEnabled: Boolean?,
    val createdAt: String?,
    val updatedAt: String?,

    // 已启用支付方式 code 列表，缺省为 null
    val enabledPaymentMethods: List<String>? = null,
)
