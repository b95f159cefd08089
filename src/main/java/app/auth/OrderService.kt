/*
 * Runs the lifecycle of table orders kept in the local database through OrderDao: opening an order
 * with a billing charge item, pausing and resuming, adding or removing items, taking payments and
 * refunds, switching package or table, and closing by cancel or checkout. Each mutating method
 * loads the order through requireRunningOrder or requireOrder and builds a changed copy stamped
 * with clock.nowMillis(). It passes that copy through markDirtyIfNeeded, writes it with
 * persistOrder, and in most methods then logs it through recordOperation. Totals are recomputed
 * through OrderPricing when items or the discount change. Cancel and checkout re-derive open-timer
 * quantities and an overtime item before they freeze the totals. The read methods map DAO entities
 * to domain orders, either once or as Flows, and updateStartTime is the only method that calls the
 * server through DoudouApi.
 */
package app.auth

import app.timer.pricing.OrderCharging
import app.timer.pricing.OrderPricing
import app.timer.pricing.OvertimeCalculator
import app.timer.pricing.OvertimeRule
import app.timer.pricing.SecureTokens
import bo.run.doudou.timer.data.local.dao.OrderDao
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.SyncOrdersRequest
import bo.run.doudou.timer.data.remote.dto.UpdateOrderStartTimeRequest
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderAdjustmentItem
import bo.run.doudou.timer.domain.model.OrderItem
import bo.run.doudou.timer.domain.model.OrderPayment
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.SyncStatus
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import errors.httpErrorMessage
import mapper.toDomain
import network.Clock
import mapper.toDto
import mapper.toOrder
import retrofit2.HttpException
import timing.billableElapsedMillis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * The three nullable collaborators are optional: with no operationLogger nothing is logged, with
 * no receiptPrinter no tracking events are sent, and with no doudouApi updateStartTime fails
 * before reading the order.
 */
class OrderService(
    val orderDao: OrderDao,
    val clock: Clock,
    val operationLogger: OrderLogRepository?,
    val receiptPrinter: EventRepository?,
    val doudouApi: DoudouApi?
) {
    /**
     * Opens a RUNNING order with a single item built from the billing charge item; negative
     * extraMinutes count as zero.
     */
    suspend fun startOrder(
        table: Table,
        chargeItem: ChargeItem,
        remark: String,
        storeId: String,
        extraMinutes: Int,
        printed: Boolean
    ): Order {
        require(chargeItem.type.isBilling) { "开台须选择计时套餐或正计时" }
        require(chargeItem.durationMinutes > 0) {
            if (chargeItem.type == ChargeItemType.OPEN_TIMER) "正计时周期必须大于 0" else "套餐时长必须大于 0"
        }
        val now = clock.nowMillis()
        // The number of orders created in the local calendar day of now becomes the daily sequence
        // used in orderNo.
        val todayRange = dayBounds(now)
        val todayOrderCount =
            orderDao.countOrdersBetween(todayRange.first, todayRange.second)
        val orderId = "order_${UUID.randomUUID()}"
        // For example, a 120-minute package with extraMinutes 30 gives 150, and with extraMinutes
        // -10 gives 120.
        val totalMinutes = chargeItem.durationMinutes + extraMinutes.coerceAtLeast(0)
        val isOpenTimer = chargeItem.type == ChargeItemType.OPEN_TIMER
        // Open timers start uncharged; their quantity is derived from elapsed time later
        val baseAmount = if (isOpenTimer) Money.ZERO else chargeItem.price
        // For an open timer, quantity starts at 0 and extendMinutes holds the period length;
        // cancelOrder and checkout later turn elapsed time into a number of these periods.
        val item = OrderItem(
            id = "oi_${UUID.randomUUID()}",
            orderId = orderId,
            name = chargeItem.name,
            type = chargeItem.type,
            quantity = if (isOpenTimer) 0 else 1,
            unitPrice = chargeItem.price,
            amount = baseAmount,
            extendMinutes = if (isOpenTimer) chargeItem.durationMinutes else 0
        )
        require(todayOrderCount >= 0) { "todayOrderCount 不能为负" }
        // A count of 3 gives sequence 4, padded to "0004"; the cap at 9999 keeps the suffix at
        // four digits when the count is very high.
        val sequence = (todayOrderCount + 1).coerceAtMost(9999)
        val orderNo = "MHDD" + SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(now)) +
            sequence.toString().padStart(4, '0')
        // publicToken is Base64 text of 8 bytes from SecureTokens.secureRandom, drawn fresh for
        // each order.
        val tokenBytes = ByteArray(8)
        SecureTokens.secureRandom.nextBytes(tokenBytes)
        val publicToken = SecureTokens.base64Encoder.encodeToString(tokenBytes)
        // expectedEndTimeMillis is now plus totalMinutes in milliseconds, so 150 minutes adds
        // 9,000,000 ms; a new order starts PENDING, so markDirtyIfNeeded is not needed here.
        val order = Order(
            id = orderId,
            orderNo = orderNo,
            publicToken = publicToken,
            clientOrderId = UUID.randomUUID().toString(),
            storeId = storeId,
            tableId = table.id,
            tableName = table.name,
            peopleCount = 1,
            packageItemId = chargeItem.id,
            packageName = chargeItem.name,
            status = OrderStatus.RUNNING,
            startTimeMillis = now,
            expectedEndTimeMillis = totalMinutes * 60_000L + now,
            actualEndTimeMillis = null,
            baseAmount = baseAmount,
            extraAmount = Money.ZERO,
            discountAmount = Money.ZERO,
            totalAmount = baseAmount,
            remark = remark,
            syncStatus = SyncStatus.PENDING,
            lastSyncedAtMillis = null,
            createdAtMillis = now,
            updatedAtMillis = now,
            items = listOf(item),
            payments = emptyList()
        )
        // The order is written before logging and tracking, so a failing logger cannot prevent the
        // order from existing.
        persistOrder(order)
        recordOperation(
            storeId = storeId,
            orderId = orderId,
            actionType = "start",
            detail = buildMap<String, Any?> {
                put("tableName", table.name)
                put("packageName", chargeItem.name)
                put("peopleCount", order.peopleCount)
            }
        )
        // orderSeqToday is the count before this order, so the first order of the day reports 0.
        receiptPrinter?.track(
            mapOf(
                "orderSeqToday" to todayOrderCount,
                "printed" to printed
            ),
            "order_start"
        )
        return order
    }

    /**
     * Pausing twice is a no-op: an already paused order is returned without a write or a log
     * entry.
     */
    suspend fun pauseOrder(orderId: String): Order {
        val order = requireRunningOrder(orderId)
        if (order.pausedAtMillis != null) return order
        val now = clock.nowMillis()
        val paused = order.copy(pausedAtMillis = now, updatedAtMillis = now)
            .markDirtyIfNeeded()
        persistOrder(paused)
        recordOperation(paused.storeId, orderId, "pause", null)
        return paused
    }

    /**
     * Returns the order unchanged when it is not paused; otherwise it adds the paused span to
     * pausedTotalMillis and pushes expectedEndTimeMillis back by the same span.
     */
    suspend fun resumeOrder(orderId: String): Order {
        val order = requireRunningOrder(orderId)
        val pausedAt = order.pausedAtMillis ?: return order
        val now = clock.nowMillis()
        // For example, a pause of 300,000 ms moves the expected end 5 minutes later; the clamp
        // keeps a clock that stepped backwards from shortening the session.
        val delta = (now - pausedAt).coerceAtLeast(0L)
        val resumed = order.copy(
            pausedAtMillis = null,
            pausedTotalMillis = order.pausedTotalMillis + delta,
            expectedEndTimeMillis = order.expectedEndTimeMillis + delta,
            updatedAtMillis = now
        ).markDirtyIfNeeded()
        persistOrder(resumed)
        recordOperation(
            resumed.storeId,
            orderId,
            "resume",
            mapOf("pauseDurationMillis" to delta)
        )
        return resumed
    }

    /**
     * Only non-billing items can be added; the line amount is unit price times quantity, and the
     * order totals are then recomputed.
     */
    suspend fun addItem(orderId: String, item: ChargeItem, quantity: Int): Order {
        require(quantity > 0) { "数量必须大于 0" }
        require(!item.type.isBilling) {
            "计时套餐 / 正计时 只能在开台时选择，不可作为附加项添加"
        }
        val order = requireRunningOrder(orderId)
        val now = clock.nowMillis()
        require(quantity >= 0) { "quantity 不能为负" }
        val orderItem = OrderItem(
            id = "oi_${UUID.randomUUID()}",
            orderId = orderId,
            name = item.name,
            type = item.type,
            quantity = quantity,
            unitPrice = item.price,
            amount = item.price.times(quantity),
            extendMinutes = 0
        )
        val updated = order.copy(
            items = order.items + orderItem,
            updatedAtMillis = now
        ).let(OrderPricing::recalculate)
            .markDirtyIfNeeded()
        persistOrder(updated)
        recordOperation(
            order.storeId,
            orderId,
            "add_item",
            mapOf("name" to item.name, "quantity" to quantity, "amountCents" to orderItem.amount.amountCents)
        )
        return updated
    }

    /**
     * Appends a positive payment at the end of the payment list, since sortOrder is the current
     * list size. Totals are not recomputed and no log entry is written.
     */
    suspend fun addPayment(
        orderId: String,
        method: PaymentMethod,
        amountCents: Long,
        stage: PaymentStage,
        remark: String?
    ): Order {
        require(amountCents > 0) { "收款金额必须大于 0" }
        val order = requireRunningOrder(orderId)
        val now = clock.nowMillis()
        val payment = OrderPayment(
            id = "op_${UUID.randomUUID()}",
            orderId = orderId,
            method = method,
            amount = Money(amountCents),
            sortOrder = order.payments.size,
            stage = stage,
            paidAtMillis = now,
            remark = remark.orEmpty()
        )
        val updated = order.copy(updatedAtMillis = now, payments = order.payments + payment)
            .markDirtyIfNeeded()
        persistOrder(updated)
        return updated
    }

    /**
     * A refund is stored as a CHECKOUT payment with a negative amount, so paidAmount drops. For
     * example, paid 5000 cents and a refund of 2000 cents leave 3000, while a refund of 6000 cents
     * is rejected.
     */
    suspend fun refund(
        orderId: String,
        method: PaymentMethod,
        amountCents: Long,
        reason: String
    ): Order {
        require(amountCents > 0) { "退款金额必须大于 0" }
        val order = requireRunningOrder(orderId)
        val paidBeforeCents = order.paidAmount.amountCents
        require(amountCents <= paidBeforeCents) {
            "退款金额不能超过已收 ¥${Money.ofCents(paidBeforeCents).format()}"
        }
        val now = clock.nowMillis()
        val payment = OrderPayment(
            id = "op_${UUID.randomUUID()}",
            orderId = orderId,
            method = method,
            amount = Money(-amountCents),
            sortOrder = order.payments.size,
            stage = PaymentStage.CHECKOUT,
            paidAtMillis = now,
            remark = reason
        )
        val updated = order.copy(updatedAtMillis = now, payments = order.payments + payment)
            .markDirtyIfNeeded()
        persistOrder(updated)
        recordOperation(
            updated.storeId,
            orderId,
            "refund",
            mapOf(
                "method" to method.apiValue,
                "amountCents" to -amountCents,
                "paidBeforeCents" to paidBeforeCents,
                "paidAfterCents" to updated.paidAmount.amountCents,
                "reason" to reason
            )
        )
        return updated
    }

    /**
     * The new item must be an enabled billing item with a positive duration;
     * OrderCharging.addChargePackage builds the replacement order, which is then stamped and
     * marked dirty.
     */
    suspend fun changePackage(orderId: String, item: ChargeItem, quantity: Int): Order {
        val order = requireRunningOrder(orderId)
        require(item.type.isBilling) { "只能更换为计时套餐或正计时" }
        require(item.durationMinutes > 0) {
            if (item.type == ChargeItemType.OPEN_TIMER) "正计时周期必须大于 0" else "套餐时长必须大于 0"
        }
        check(item.enabled) { "该收费项已停用" }
        val now = clock.nowMillis()
        // These items are taken from the order before the change and feed only the count and cents
        // sum in the log entry.
        val cleared = order.items.filter(OrderAdjustmentItem::isAdjustment)
        val replacement = OrderCharging.addChargePackage(order, item, quantity, "oi_${UUID.randomUUID()}")
            .copy(updatedAtMillis = now)
            .markDirtyIfNeeded()
        persistOrder(replacement)
        recordOperation(
            replacement.storeId,
            orderId,
            "change_package",
            mapOf(
                "oldPackageItemId" to order.packageItemId,
                "oldPackageName" to order.packageName,
                "newPackageItemId" to item.id,
                "newPackageName" to item.name,
                "clearedAdjustmentCount" to cleared.size,
                "clearedAdjustmentCents" to cleared.sumOf { it.amount.amountCents }
            )
        )
        return replacement
    }

    /**
     * Choosing the current table returns the order unchanged; the move is refused when another
     * running order already holds the target table.
     */
    suspend fun changeTable(orderId: String, table: Table): Order {
        val order = requireRunningOrder(orderId)
        check(table.enabled) { "该桌台已停用" }
        if (table.id == order.tableId) return order
        findRunningOrderByTable(table.id)?.let { running ->
            check(running.id == orderId) { "该桌台已有进行中订单" }
        }
        val now = clock.nowMillis()
        val updated = order.copy(
            tableId = table.id,
            tableName = table.name,
            updatedAtMillis = now
        ).markDirtyIfNeeded()
        persistOrder(updated)
        recordOperation(
            updated.storeId,
            orderId,
            "change_table",
            mapOf(
                "oldTableId" to order.tableId,
                "oldTableName" to order.tableName,
                "newTableId" to table.id,
                "newTableName" to table.name
            )
        )
        return updated
    }

    /**
     * Stores the given discount on the order and recomputes totals through OrderPricing; it writes
     * no log entry.
     */
    suspend fun adjustExpectedEnd(orderId: String, discountAmount: Money): Order {
        val order = requireRunningOrder(orderId)
        val now = clock.nowMillis()
        val updated = order.copy(discountAmount = discountAmount, updatedAtMillis = now)
            .let(OrderPricing::recalculate)
            .markDirtyIfNeeded()
        persistOrder(updated)
        return updated
    }

    /**
     * Billing items are refused. An unknown itemId removes nothing, but the order is still
     * recalculated, re-stamped and written.
     */
    suspend fun removeItem(orderId: String, itemId: String): Order {
        val order = requireRunningOrder(orderId)
        val target = order.items.firstOrNull { it.id == itemId }
        require(target?.type?.isBilling != true) { "计时基础项不可移除" }
        val now = clock.nowMillis()
        val updated = order.copy(
            items = order.items.filterNot { it.id == itemId },
            updatedAtMillis = now
        ).let(OrderPricing::recalculate)
            .markDirtyIfNeeded()
        persistOrder(updated)
        return updated
    }

    /**
     * Unlike most edits, this works on an order in any status, and an unchanged remark is a no-op.
     */
    suspend fun updateRemark(orderId: String, remark: String): Order {
        val order = requireOrder(orderId)
        if (remark == order.remark) return order
        val now = clock.nowMillis()
        val updated = order.copy(remark = remark, updatedAtMillis = now).markDirtyIfNeeded()
        persistOrder(updated)
        recordOperation(
            updated.storeId,
            orderId,
            "update_remark",
            mapOf("oldRemark" to order.remark, "newRemark" to remark)
        )
        return updated
    }

    /**
     * Changes the start time on the server first and then replaces the local order with the
     * server's copy.
     */
    suspend fun updateStartTime(orderId: String, startedAtMillis: Long): Order {
        val api = doudouApi ?: error("修改开台时间需要连接服务器")
        val order = requireOrder(orderId)
        try {
            // The server must know the order before its start time can be changed
            if (order.syncStatus != SyncStatus.SYNCED) {
                val envelope = api.syncOrders(SyncOrdersRequest(listOf(order.toDto())))
                val result = envelope.data?.results?.singleOrNull()
                if (!envelope.isSuccess || result?.status != "synced") {
                    throw IllegalStateException(
                        result?.message?.takeIf { it.isNotBlank() } ?: "订单同步失败，请稍后重试"
                    )
                }
            }
            // The new start time is sent as UTC in ISO-8601 form to the second, so any
            // milliseconds in startedAtMillis are dropped.
            val startTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date(startedAtMillis))
            val response = api.updateOrderStartTime(orderId, UpdateOrderStartTimeRequest(startTime))
            val data = response.data
            if (!response.isSuccess || data == null) {
                val message = response.message
                throw IllegalStateException(if (message.isBlank()) "修改开台时间失败" else message)
            }
            // The server's order replaces the local one wholesale and is stored as SYNCED, so no
            // local edit made in between survives.
            val updated = data.toOrder(SyncStatus.SYNCED, clock.nowMillis())
            persistOrder(updated)
            recordOperation(
                updated.storeId,
                orderId,
                "update_start_time",
                mapOf(
                    "oldStartTimeMillis" to order.startTimeMillis,
                    "newStartTimeMillis" to updated.startTimeMillis
                )
            )
            return updated
        } catch (error: HttpException) {
            throw IllegalStateException(httpErrorMessage(error, "修改开台时间失败"))
        }
    }

    /**
     * Cancels a running order but still prices it, so the stored totals show what the session
     * would have cost at the moment of cancelling.
     */
    suspend fun cancelOrder(
        orderId: String,
        remark: String,
        reason: String,
        store: Store
    ): Order {
        val order = requireRunningOrder(orderId)
        val now = clock.nowMillis()
        val overtime = OvertimeRule(
            store.overtimeFreeMinutes,
            store.overtimeStepMinutes,
            store.overtimeStepFeeCents
        )
        val maxSessionMinutes = store.maxSessionMinutes
        val actualEnd = order.actualEndTimeMillis
        var end = if (order.status != OrderStatus.RUNNING && actualEnd != null) min(now, actualEnd) else now
        // A paused order is billed only up to the moment it was paused.
        order.pausedAtMillis?.let { end = min(end, it) }
        // With a session cap, billing stops at start plus the cap; for example, 240 minutes limits
        // end to startTimeMillis + 14,400,000.
        if (maxSessionMinutes > 0) {
            end = min(end, maxSessionMinutes * 60_000L + order.startTimeMillis)
        }

        var overtimeFee = Money.ZERO
        // Any earlier overtime item is dropped so that it can be rebuilt. Open timers with a
        // positive period are repriced by OvertimeCalculator from the billable span, which
        // excludes paused time. When several open timers exist, the last one sets overtimeFee.
        val itemsWithoutAuto = order.items.filterNot {
            it.type == ChargeItemType.COMMON_FEE && it.name == "超时计费"
        }.map { item ->
            val extendMinutes = item.extendMinutes.takeIf { it > 0 }
            if (item.type != ChargeItemType.OPEN_TIMER || extendMinutes == null) {
                item
            } else {
                val result = OvertimeCalculator.calculate(
                    end - order.startTimeMillis - order.pausedTotalMillis,
                    extendMinutes,
                    item.unitPrice,
                    overtime,
                    store.freeMinutes
                )
                overtimeFee = result.overtimeFee
                item.copy(quantity = result.periods, amount = result.packageFee)
            }
        }.toMutableList()

        // Without an open timer, overtime is charged per started step beyond the expected end
        if (itemsWithoutAuto.none { it.type == ChargeItemType.OPEN_TIMER }) {
            // For example, 3,660,001 ms past the expected end rounds up to 62 minutes. With 10
            // free minutes and 30-minute steps, that gives ceil(62/30) = 3 steps, so a 500-cent
            // step fee adds 1500. Steps count the whole overrun, including the free minutes.
            val overtimeMillis = end - order.expectedEndTimeMillis
            overtimeFee = if (overtime.stepMinutes > 0 && overtime.stepFeeCents > 0L && overtimeMillis > 0L) {
                val overtimeMinutes = ceil(overtimeMillis / 60_000.0).toInt()
                if (overtimeMinutes <= overtime.freeMinutes) {
                    Money.ZERO
                } else {
                    val units = ceil(overtimeMinutes.toDouble() / overtime.stepMinutes).toInt()
                    Money.ofCents(units * overtime.stepFeeCents)
                }
            } else {
                Money.ZERO
            }
        }
        // The overtime item is added only when the fee is positive, so an order within its time
        // carries no such line.
        if (overtimeFee.amountCents > 0L) {
            itemsWithoutAuto.add(
                OrderItem(
                    id = "oi_${UUID.randomUUID()}",
                    orderId = order.id,
                    name = "超时计费",
                    type = ChargeItemType.COMMON_FEE,
                    quantity = 1,
                    unitPrice = overtimeFee,
                    amount = overtimeFee,
                    extendMinutes = 0
                )
            )
        }

        // Billing items make up the duration amount and all other items are additions; the
        // existing discount is kept when the breakdown is computed.
        val durationAmount = itemsWithoutAuto.filter { it.type.isBilling }
            .fold(Money.ZERO) { acc, item -> acc.plus(item.amount) }
        val additions = itemsWithoutAuto.filterNot { it.type.isBilling }
        val breakdown = OrderPricing.computeBreakdown(durationAmount, additions, order.discountAmount)

        // actualEndTimeMillis is the cancel time even when billing stopped earlier because of a
        // pause or the session cap.
        val updated = order.copy(
            status = OrderStatus.CANCELLED,
            actualEndTimeMillis = now,
            baseAmount = breakdown.baseAmount,
            extraAmount = breakdown.adjustmentTotal,
            discountAmount = breakdown.discountAmount,
            totalAmount = breakdown.payableAmount,
            remark = remark.ifBlank { order.remark },
            updatedAtMillis = now,
            items = itemsWithoutAuto
        ).markDirtyIfNeeded()
        persistOrder(updated)
        recordOperation(
            updated.storeId,
            orderId,
            "cancel",
            mapOf("remark" to updated.remark, "reason" to reason)
        )
        // Whole minutes of wall-clock time since start, including pauses, rounded down.
        val elapsed = ((now - order.startTimeMillis) / 60_000L).coerceAtLeast(0L)
        receiptPrinter?.track(
            mapOf(
                "reason" to reason,
                "elapsedMinutes" to elapsed,
                "totalAmountCents" to updated.totalAmount.amountCents,
                "hadPaid" to order.payments.isNotEmpty()
            ),
            "order_cancel"
        )
        return updated
    }

    /**
     * Closes the order as FINISHED. Open timers are repriced here, but the overtime fee comes from
     * the caller. Unless allowAmountMismatch is set, existing and new payments must add up exactly
     * to the payable amount.
     */
    suspend fun checkout(
        orderId: String,
        payments: List<OrderPayment>,
        remark: String,
        overtimeFeeCents: Long,
        overtimeAutoFeeCents: Long?,
        overtimeActualFeeCents: Long?,
        overtimeQuantity: Int?,
        discountAmountCents: Long?,
        freeGraceMinutes: Int,
        maxSessionMinutes: Int,
        checkoutType: String,
        printed: Boolean,
        allowAmountMismatch: Boolean,
        printerBatchSize: Int
    ): Order {
        val order = requireRunningOrder(orderId)
        val now = clock.nowMillis()
        val elapsedMillis = billableElapsedMillis(order, now, maxSessionMinutes)

        // Recompute open-timer charges from the billable elapsed time
        var baseItems = order.items.map { item ->
            val extendMinutes = item.extendMinutes.takeIf { it > 0 }
            if (item.type != ChargeItemType.OPEN_TIMER || extendMinutes == null) {
                item
            } else {
                // For example, 95 min 10 s rounds up to 96 minutes; a 5-minute grace leaves 91,
                // and 30-minute periods give 91/30 = 3. Any positive span shorter than one period
                // still charges 1, through the max below.
                val minutes = (ceil(elapsedMillis / 60_000.0).toInt() - freeGraceMinutes.coerceAtLeast(0))
                    .coerceAtLeast(0)
                val chargeable = max(1, minutes / extendMinutes)
                item.copy(quantity = chargeable, amount = item.unitPrice.times(chargeable))
            }
        }

        // Append the overtime fee item unless the order already has one
        val additions = baseItems.toMutableList()
        // An existing overtime line is kept as it is and the caller's fee is ignored. The unit
        // price uses integer division, so 1000 cents over quantity 3 gives a unit price of 333
        // while the amount stays 1000.
        if (overtimeFeeCents > 0L && additions.none { it.name == "超时计费" }) {
            val overtimeQty = (overtimeQuantity ?: 1).coerceAtLeast(1)
            additions.add(
                OrderItem(
                    id = "oi_${UUID.randomUUID()}",
                    orderId = orderId,
                    name = "超时计费",
                    type = ChargeItemType.COMMON_FEE,
                    quantity = overtimeQty,
                    unitPrice = Money(overtimeFeeCents / overtimeQty),
                    amount = Money(overtimeFeeCents),
                    extendMinutes = 0
                )
            )
        }

        baseItems = additions

        val durationAmount = baseItems.filter { it.type.isBilling }
            .fold(Money.ZERO) { acc, item -> acc.plus(item.amount) }
        // A null discount keeps the order's current discount, and a negative one becomes zero.
        val discountNonNegative =
            Money((discountAmountCents ?: order.discountAmount.amountCents).coerceAtLeast(0L))
        val additionsNonBase = baseItems.filterNot { it.type.isBilling }
        val breakdown = OrderPricing.computeBreakdown(durationAmount, additionsNonBase, discountNonNegative)

        val existingPayments = order.payments
        // Incoming payments are numbered after the existing ones, forced to the CHECKOUT stage and
        // dated now when they have no time.
        val incomingPayments = payments.mapIndexed { index, p ->
            p.copy(
                orderId = orderId,
                sortOrder = index + existingPayments.size,
                stage = PaymentStage.CHECKOUT,
                paidAtMillis = p.paidAtMillis ?: now
            )
        }
        val combined = existingPayments + incomingPayments
        val paidFromPayments = combined.fold(0L) { acc, p -> acc + p.amount.amountCents }

        // Nothing is written when this throws. For example, payable 10000 with 8000 paid asks for
        // 2000 more, and 12000 paid reports 2000 overpaid.
        if (!allowAmountMismatch) {
            val totalCents = breakdown.payableAmount.amountCents
            if (paidFromPayments != totalCents) {
                val diff = totalCents - paidFromPayments
                throw IllegalStateException(
                    if (diff > 0) {
                        "订单金额已更新，还需收 ¥${Money(diff).format()}"
                    } else {
                        "收款金额超过应收 ¥${Money(-diff).format()}，请先处理多收"
                    }
                )
            }
        }

        val final = order.copy(
            status = OrderStatus.FINISHED,
            actualEndTimeMillis = now,
            baseAmount = breakdown.baseAmount,
            extraAmount = breakdown.adjustmentTotal,
            discountAmount = breakdown.discountAmount,
            totalAmount = breakdown.payableAmount,
            remark = remark.ifBlank { order.remark },
            updatedAtMillis = now,
            items = baseItems,
            payments = combined
        ).markDirtyIfNeeded()
        persistOrder(final)

        // The actual fee defaults to overtimeFeeCents. The logged overtime discount is auto minus
        // actual, clamped at zero, so auto 1500 with actual 1000 logs 500.
        val actualFeeCents = (overtimeActualFeeCents ?: overtimeFeeCents).coerceAtLeast(0L)
        val autoFeeCents = (overtimeAutoFeeCents ?: overtimeFeeCents).coerceAtLeast(0L)
        recordOperation(final.storeId, orderId, "checkout", mapOf(
            "totalAmountCents" to final.totalAmount.amountCents,
            "discountAmountCents" to final.discountAmount.amountCents,
            "overtimeFeeCents" to actualFeeCents,
            "overtimeAutoFeeCents" to autoFeeCents,
            "overtimeActualFeeCents" to actualFeeCents,
            "overtimeDiscountCents" to (autoFeeCents - actualFeeCents).coerceAtLeast(0L),
            "paymentCount" to combined.size,
            "prepaidCents" to existingPayments.sumOf { it.amount.amountCents }
        ))
        // The batch flag is true only when more than one receipt is in the batch.
        receiptPrinter?.track(
            mapOf(
                "totalAmountCents" to final.totalAmount.amountCents,
                "checkoutType" to checkoutType,
                "paymentMethodCount" to combined.map { it.method }.distinct().size,
                "paymentMethods" to combined.map { it.method.apiValue },
                "printed" to printed,
                "batch" to (printerBatchSize > 1),
                "batchSize" to printerBatchSize
            ),
            "order_checkout"
        )
        return final
    }

    /**
     * Returns null when no order has this id.
     */
    suspend fun findOrderWithItems(orderId: String): Order? =
        orderDao.getOrderWithItems(orderId)?.toDomain()


    /** The order with its items and payments as it changes; null while it does not exist. */
    fun observeOrder(orderId: String): Flow<Order?> =
        orderDao.observeOrderWithItems(orderId).map { it?.toDomain() }

    suspend fun listRunningOrders(): List<Order> =
        orderDao.getRunningOrders().map { it.toDomain() }


    /**
     * The day's bounds are computed once from the local calendar day of dayMillis, so the Flow
     * keeps watching that day after midnight passes.
     */
    fun observeOrdersForDay(dayMillis: Long): Flow<List<Order>> {
        val bounds: Pair<Long, Long> = dayBounds(dayMillis)
        val start: Long = bounds.first
        val end: Long = bounds.second
        return orderDao.observeOrdersBetween(start, end).map { list ->
            list.map { it.toDomain() }
        }
    }

    /** Emits whenever the count of orders waiting to go to the server changes: an order was added or edited here. */
    fun observeOrderUpdates(): Flow<Int> = orderDao.observeUnsyncedCount().distinctUntilChanged()

    /**
     * Returns the orders that OrderDao reports as unsynced, mapped to domain orders.
     */
    suspend fun listUnsyncedOrders(): List<Order> =
        orderDao.getUnsyncedOrders().map { it.toDomain() }

    /**
     * Writes only the order row through updateOrder, leaving items and payments untouched, and
     * sets lastSyncedAt; an unknown id is ignored.
     */
    suspend fun markSynced(orderId: String) {
        orderDao.getOrder(orderId)?.let {
            orderDao.updateOrder(it.copy(syncStatus = SyncStatus.SYNCED, lastSyncedAt = clock.nowMillis()))
        }
    }

    /**
     * Sets FAILED and leaves lastSyncedAt as it was; an unknown id is ignored.
     */
    suspend fun markSyncFailed(orderId: String) {
        orderDao.getOrder(orderId)?.let {
            orderDao.updateOrder(it.copy(syncStatus = SyncStatus.FAILED))
        }
    }

    suspend fun findRunningOrderByTable(tableId: String): Order? =
        orderDao.getRunningOrderByTable(tableId)?.toDomain()

    /**
     * Looks the order up by client id and then loads it with its items and payments by its
     * internal id.
     */
    suspend fun findOrderByClientId(clientOrderId: String): Order? {
        val entity = orderDao.getByClientOrderId(clientOrderId) ?: return null
        return orderDao.getOrderWithItems(entity.id)?.toDomain()
    }

    suspend fun requireOrder(orderId: String): Order =
        findOrderWithItems(orderId) ?: throw IllegalArgumentException("订单不存在：$orderId")

    /**
     * Both a missing order and a non-running one fail with IllegalArgumentException, so callers
     * see one exception type.
     */
    suspend fun requireRunningOrder(orderId: String): Order {
        val order = requireOrder(orderId)
        require(order.status == OrderStatus.RUNNING) { "订单不在进行中，无法操作" }
        return order
    }

    /**
     * Exceptions from recordOrderLog are caught and dropped, so logging never fails the operation
     * that called it.
     */
    suspend fun recordOperation(
        storeId: String,
        orderId: String,
        actionType: String,
        detail: Map<String, Any?>?
    ) {
        operationLogger?.let {
            runCatching { it.recordOrderLog(storeId, orderId, actionType, detail) }
        }
    }

    /**
     * Converts the order to entities by position, so the argument order must match the
     * OrderEntity, OrderItemEntity and OrderPaymentEntity constructors; money is stored as cents.
     * Order, items and payments go to the DAO in a single saveOrderWithItems call.
     */
    suspend fun persistOrder(order: Order) {
        val entity = OrderEntity(
            order.id,
            order.orderNo,
            order.publicToken,
            order.clientOrderId,
            order.storeId,
            order.tableId,
            order.tableName,
            order.peopleCount,
            order.packageItemId,
            order.packageName,
            order.status,
            order.startTimeMillis,
            order.expectedEndTimeMillis,
            order.actualEndTimeMillis,
            order.pausedAtMillis,
            order.pausedTotalMillis,
            order.baseAmount.amountCents,
            order.extraAmount.amountCents,
            order.discountAmount.amountCents,
            order.totalAmount.amountCents,
            order.remark,
            order.syncStatus,
            order.lastSyncedAtMillis,
            order.createdAtMillis,
            order.updatedAtMillis
        )
        val itemEntities = order.items.map {
            OrderItemEntity(
                it.id,
                it.orderId,
                it.name,
                it.type,
                it.quantity,
                it.unitPrice.amountCents,
                it.amount.amountCents,
                it.extendMinutes
            )
        }
        val paymentEntities = order.payments.map {
            OrderPaymentEntity(
                it.id,
                it.orderId,
                it.method,
                it.amount.amountCents,
                it.sortOrder,
                it.stage,
                it.paidAtMillis,
                it.remark
            )
        }
        orderDao.saveOrderWithItems(entity, itemEntities, paymentEntities)
    }

    /**
     * Uses the default time zone, going from local midnight to the next local midnight. Adding a
     * calendar day instead of 24 hours keeps the bounds right on days of 23 or 25 hours.
     */
    fun dayBounds(dayMillis: Long): Pair<Long, Long> {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = dayMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val start = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return start to calendar.timeInMillis
    }

    companion object {
        /**
         * Only a SYNCED order becomes DIRTY; PENDING, FAILED and DIRTY orders keep their status,
         * so an order never sent to the server stays PENDING after edits.
         */
        fun Order.markDirtyIfNeeded(): Order =
            if (this.syncStatus == SyncStatus.SYNCED)
                this.copy(syncStatus = SyncStatus.DIRTY)
            else this
    }
}
