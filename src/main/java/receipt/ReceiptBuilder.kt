package receipt

import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.Store
import print.receipt.OrderReceipt
import print.receipt.PrintPaymentLine
import print.receipt.ReceiptFeeLine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The receipt of [order] as the printers take it: store texts and print flags from [store], times
 * and amounts formatted here. An order still running is shown as ending at [nowMillis].
 */
fun buildReceipt(order: Order, store: Store, nowMillis: Long): OrderReceipt {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    val end = order.actualEndTimeMillis ?: nowMillis
    // Overtime counts whole minutes past the expected end.
    val overtimeMinutes = ((end - order.expectedEndTimeMillis) / 60_000L).coerceAtLeast(0L).toInt()
    return OrderReceipt(
        storeName = store.name,
        storePhone = store.phone,
        storeAddress = store.address,
        receiptHeader = store.receiptHeader,
        receiptFooter = store.receiptFooter,
        tableName = order.tableName,
        packageName = order.packageName,
        startTimeText = "开始：" + format.format(Date(order.startTimeMillis)),
        expectedEndTimeText = "预计结束：" + format.format(Date(order.expectedEndTimeMillis)),
        isOpenTimer = order.items.any { it.type == ChargeItemType.OPEN_TIMER },
        actualEndTimeText = "结束：" + format.format(Date(end)),
        overtimeMinutes = overtimeMinutes,
        orderNo = order.orderNo,
        feeLines = order.items.map {
            ReceiptFeeLine(if (it.quantity > 1) "${it.name} x${it.quantity}" else it.name, it.amount.formatWithSymbol())
        },
        baseAmountText = order.baseAmount.formatWithSymbol(),
        discountAmountText = order.discountAmount.takeIf { it.cents > 0 }?.let { "-" + it.formatWithSymbol() },
        totalAmountText = order.totalAmount.formatWithSymbol(),
        paymentLines = order.payments.map { PrintPaymentLine(it.method.displayName, it.amount.formatWithSymbol()) },
        paidAmountText = order.paidAmount.formatWithSymbol(),
        // No address for an order's status page is known here, so no code is printed.
        qrcodeUrl = null,
        printQrcode = store.printQrcode,
        printNoticeStart = store.printNoticeStart,
        printPhoneStart = store.printPhoneStart,
        printAddressStart = store.printAddressStart,
        printNoticeCheckout = store.printNoticeCheckout,
        printPhoneCheckout = store.printPhoneCheckout,
        printAddressCheckout = store.printAddressCheckout,
    )
}
