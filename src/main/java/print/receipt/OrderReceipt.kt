/*
 * Immutable snapshot of everything a receipt shows: store details, table and package, session
 * times with an open-timer flag and overtime minutes, fee and payment lines, and totals kept as
 * preformatted text. Nullable amounts, end time and QR URL may be absent. Separate notice, phone
 * and address flags exist for the start receipt and the checkout receipt.
 */
package print.receipt

data class OrderReceipt(
    val storeName: String,
    val storePhone: String,
    val storeAddress: String,
    val receiptHeader: String,
    val receiptFooter: String,

    val tableName: String,
    val packageName: String,
    val startTimeText: String,
    val expectedEndTimeText: String,
    val isOpenTimer: Boolean,
    val actualEndTimeText: String?,
    val overtimeMinutes: Int,
    val orderNo: String,

    val feeLines: List<ReceiptFeeLine>,
    val baseAmountText: String?,
    val discountAmountText: String?,
    val totalAmountText: String?,
    val paymentLines: List<PrintPaymentLine>,
    val paidAmountText: String?,

    val qrcodeUrl: String?,
    val printQrcode: Boolean,

    val printNoticeStart: Boolean,
    val printPhoneStart: Boolean,
    val printAddressStart: Boolean,
    val printNoticeCheckout: Boolean,
    val printPhoneCheckout: Boolean,
    val printAddressCheckout: Boolean
)
