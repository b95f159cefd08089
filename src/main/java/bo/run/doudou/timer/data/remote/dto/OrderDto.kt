/*
 * Carries one order as exchanged remotely: identifiers, table and package references, status, time
 * strings, amounts in cents, and optional item and payment lists.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * Only pausedTotalMillis has a default (0L); every other field must be passed when constructing.
 */
data class OrderDto(
    val id: String?,
    val orderNo: String,
    val publicToken: String,
    val clientOrderId: String,
    val storeId: String?,
    val tableId: String,
    val tableName: String?,
    val peopleCount: Int,
    val packageItemId: String,
    val packageName: String?,
    val status: String,
    val startTime: String,
    val expectedEndTime: String,
    val actualEndTime: String?,
    val pausedAt: String?,
    val pausedTotalMillis: Long = 0L,
    val baseAmountCents: Long,
    val extraAmountCents: Long,
    val discountAmountCents: Long,
    val totalAmountCents: Long,
    val remark: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val items: List<OrderItemDto>?,
    val payments: List<OrderPaymentDto>?,
)
