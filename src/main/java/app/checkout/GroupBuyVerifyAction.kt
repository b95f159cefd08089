/*
 * Writes an order log entry for a group-buy voucher verification on the given order, then starts a
 * sync through the checkout view model's sync manager. The sync is started even if the log call
 * throws.
 */
package app.checkout

import app.auth.OrderLogRepository
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.PaymentMethod

class GroupBuyVerifyAction(
    private val controller: CheckoutViewModel,
    private val eventClient: OrderLogRepository,
    private val order: Order,
    private val paymentMethod: PaymentMethod,
    private val voucherName: String,
    private val voucherCount: Int,
    private val amountCents: Long,
) {
    suspend operator fun invoke() {
        // 事件日志写入失败不阻断主流程
        runCatching {
            // The snapshot mixes String, Int and Long values. amountCents is stored as given, in
            // cents.
            eventClient.recordOrderLog(
                storeId = order.storeId,
                orderId = order.id,
                action = "groupbuy_verify",
                snapshot = mapOf(
                    "channel" to paymentMethod.apiValue,
                    "voucherName" to voucherName,
                    "voucherCount" to voucherCount,
                    "amountCents" to amountCents,
                ),
            )
        }
        controller.syncManager.launchSync()
    }
}
