/*
 * Holds the state and actions of an order detail screen for the one order chosen by setting
 * currentOrderId. uiState joins that order's stream, a once-a-second tick, the store and the
 * message and busy flows into one OrderDetailUiState, and recomputes the time text and the bill on
 * each emission. The editing actions read currentOrderId, call a repository, then set message and
 * call requestSync so OrderSyncer pushes the change. The actions that return Result fail with
 * 订单数据异常 when no order id is set. printReceipt picks a printer by its configured type, then
 * connects, prints, disconnects and tracks the outcome.
 */
package app.order

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ChargeItemRepository
import app.auth.EventRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.PrinterConfigRepository
import app.auth.StoreRepository
import app.auth.TableSyncRepository
import app.printer.ble.BluetoothPrinter
import app.sync.OrderSyncer
import app.timer.pricing.OrderCharging
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Table
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.printer.escpos.EscPosTransport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import network.Clock
import timing.EmojiInitCallback
import timing.billableElapsedMillis
import kotlin.math.abs
import print.receipt.Failure
import print.receipt.Printer
import print.receipt.PrintSuccess
import receipt.buildReceipt

class OrderViewModel(
    val orderRepository: OrderService,
    private val tableRepository: TableSyncRepository,
    private val chargeItemRepository: ChargeItemRepository,
    val storeRepository: StoreRepository,
    private val printerRepository: PrinterConfigRepository,
    private val orderLogRepository: OrderLogRepository,
    private val syncManager: OrderSyncer,
    val clock: Clock,
    private val eventRepository: EventRepository,
) : ViewModel() {
    /**
     * The order on screen. While it is null, uiState has a null order, empty time text and a zero
     * total. Every action reads it at call time, so it must be set before they run.
     */
    val currentOrderId = MutableStateFlow<String?>(null)
    /**
     * Shared eagerly, so the list loads from construction on and not only while the screen
     * collects it. It starts as an empty list.
     */
    val chargeItems = chargeItemRepository.observeAll()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val message = MutableStateFlow<String?>(null)
    /**
     * Passed into uiState as finished.
     */
    val busy = MutableStateFlow(false)
    /** Emits once each time the order moves to another table. */
    val success = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Recomputes whenever any of the five sources emits, so about once a second while collected.
     * Collectors see OrderDetailUiState() until every source has emitted once.
     */
    val uiState: StateFlow<OrderDetailUiState> = combine(
        currentOrderId.flatMapLatest { id ->
            if (id == null) flowOf(null) else orderRepository.observeOrder(id)
        },
        // periodically emits the current time so running durations refresh
        // Ticks once a second while uiState has subscribers. WhileSubscribed stops the loop
        // when none remain.
        flow<Long> { TickLoop(this@OrderViewModel).run(this) },
        // The store row is briefly absent while a sync rewrites it; the last store stays in use.
        storeRepository.observeStore().filterNotNull(),
        message,
        busy
    ) { parts ->
        val order = parts[0] as Order?
        val now = parts[1] as Long
        // The cast cannot yield null, because the store flow drops nulls before combine.
        val store = requireNotNull(parts[2] as? Store)
        // What OrderRemainingTimeLoader (a Java coroutine body, left out) computes: an open timer
        // counts up under 计时 and is never overtime; otherwise the time left or the time over.
        val timing = order?.let { EmojiInitCallback.timerState(it, now, store.maxSessionMinutes) }
        // An open-timer item switches the text to counting up and forces isOvertime to false,
        // whatever timing says.
        val hasOpenTimer = order?.items?.any { it.type == ChargeItemType.OPEN_TIMER } == true
        // Example: with no open timer, no overtime and an elapsedMillis of 125000, the text is 剩余
        // 00:02:05.
        val timeText = when {
            timing == null -> ""
            // For an open timer the shown time comes from billableElapsedMillis with the store's
            // maxSessionMinutes, not from timing.elapsedMillis.
            hasOpenTimer -> "计时 " + formatDuration(billableElapsedMillis(order, now, store.maxSessionMinutes))
            timing.isOvertime -> "已超时 " + formatDuration(timing.elapsedMillis)
            else -> "剩余 " + formatDuration(timing.elapsedMillis)
        }
        // A running order gets a live bill priced at now, so its total can change with each tick.
        // Any other status uses buildSummary, which takes no time.
        val bill = order?.let { if (it.status == OrderStatus.RUNNING) OrderFeeCalculator.calculateBill(it, store, now, false, true) else OrderFeeCalculator.buildSummary(it) }
        // A paused order keeps its time text but gets the 已暂停 prefix.
        OrderDetailUiState(
            order = order,
            nowMillis = now,
            countdownText = if (order?.pausedAtMillis != null) "已暂停 · " + timeText else timeText,
            isOvertime = !hasOpenTimer && timing?.isOvertime == true,
            isPaused = order?.pausedAtMillis != null,
            feeLines = bill?.lines.orEmpty(),
            currentTotal = bill?.totalAmount ?: Money.ZERO,
            store = store,
            message = parts[3] as String?,
            finished = parts[4] as Boolean,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), OrderDetailUiState())

    /** HH:MM:SS of the magnitude; hours do not wrap at 24. */
    private fun formatDuration(millis: Long): String {
        // abs drops the sign, so -90000 and 90000 both print 00:01:30.
        val totalSeconds = abs(millis) / 1000
        // Example: 3723000 ms is 3723 s, which prints 01:02:03, and 90000000 ms prints 25:00:00.
        return String.format("%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60)
    }

    /**
     * Replaces the order's package with item and passes the store's freeMinutes. An exception from
     * loading the store or from changing the package becomes a failed Result. On success, message
     * names the new package and a sync starts.
     */
    suspend fun switchPackage(item: ChargeItem): Result<Unit> {
        val id = currentOrderId.value
            ?: return Result.failure(IllegalStateException("订单数据异常"))

        return runCatching {
            val store = storeRepository.loadStore()
            orderRepository.changePackage(id, item, store.freeMinutes)
        }.map { order ->
            message.value = "已更换为 ${order.packageName}"
            // requestSync returns Unit, which makes the mapped result Result<Unit>.
            requestSync()
        }
    }

    /**
     * Moves the order to table. Only on success does it set message, emit success and start a
     * sync.
     */
    suspend fun switchTable(table: Table): Result<Unit> {
        val id = currentOrderId.value
            ?: return Result.failure(IllegalStateException("订单数据异常"))

        return runCatching {
            orderRepository.changeTable(id, table)
        }.map { order ->
            message.value = "已更换至 ${order.tableName}"
            // success has no replay, so with no collector at this moment the event is lost.
            // tryEmit never suspends.
            success.tryEmit(Unit)
            requestSync()
        }
    }

    /**
     * First pushes pending logs and ignores any failure of that step. Then it fetches the current
     * order's logs, and an error in the fetch propagates. Without an order id it returns an empty
     * list.
     */
    suspend fun clearOrderLog() = currentOrderId.value?.let { id ->
        runCatching {
            orderLogRepository.syncPendingLogs()
        }
        orderLogRepository.fetchOrderLogs(id)
    } ?: emptyList()

    suspend fun loadCheckoutSummary(): ChangePackageOptions {
        val orderId = currentOrderId.value
        val order = orderId?.let { orderRepository.findOrderWithItems(it) }
        val store = storeRepository.loadStore()
        val allItems = chargeItemRepository.observeAll().first()
        // Offers enabled billing items other than the order's current package.
        val choices = allItems
            .filter { it.enabled && it.type.isBilling && it.id != order?.packageItemId }
        // Takes overtimePeriods from a live bill priced at the clock's current time. It is 0 when
        // no order is loaded.
        val around = if (order == null) 0
        else OrderFeeCalculator.calculateBill(
            order = order,
            store = store,
            now = clock.currentTimeMillis,
            showHiddenTotal = false,
            editableAdjustments = true,
        ).overtimePeriods
        return ChangePackageOptions(
            items = choices,
            currentPackageName = order?.packageName.orEmpty(),
            currentSubtitle = order?.let { packageLabel(it, allItems) },
            currentOvertimePeriods = around,
            freeMinutes = store.freeMinutes
        )
    }

    // Label of the order's package: taken from its charge item, else from its first billing item
    private fun packageLabel(order: Order, allItems: List<ChargeItem>): String? {
        // Only a billing charge item whose id matches packageItemId counts here, and its label
        // comes from u0_2.g.
        val chargeItem = allItems.firstOrNull { it.id == order.packageItemId && it.type.isBilling }
        if (chargeItem != null) return u0_2.g(chargeItem)
        val billingItem = order.items.firstOrNull { it.type.isBilling } ?: return null
        return if (billingItem.type == ChargeItemType.OPEN_TIMER) {
            // A zero or negative extendMinutes falls back to 1. Example: extendMinutes 0 passes 1
            // to t0_2.n.
            val minutes = if (billingItem.extendMinutes > 0) billingItem.extendMinutes else 1
            "¥" + billingItem.unitPrice.format() + " / " + t0_2.n(minutes)
        } else {
            "¥${billingItem.unitPrice.format()}"
        }
    }

    // switch list
    suspend fun loadTableSelection(): ChangeTableOptions {
        val id = currentOrderId.value
        // Holds the current order's table id, or null when no order is found. In that case no
        // table is removed from the list.
        val orderId = id?.let { orderRepository.findOrderWithItems(it)?.tableId }
        val tables = tableRepository.getAllTables()
            .filter { t -> t.id != orderId }
        // Tables of all other running orders are marked occupied. The current order is excluded,
        // so its own table never counts as taken.
        val occupied = orderRepository.listRunningOrders()
            .filter { t -> t.id != id }
            .map { t -> t.tableId}
            .toSet()
        return ChangeTableOptions(tables = tables, occupiedTableIds = occupied)
    }

    /**
     * Adds chargeItem to a copy of the order as its package, with id oi_preview and the store's
     * freeMinutes, prices it at the current time and returns overtimePeriods. That copy is not
     * passed to any repository here. Returns 0 when no order is set or found.
     */
    suspend fun previewChargeAmount(chargeItem: ChargeItem): Int {
        val orderId = currentOrderId.value ?: return 0
        val order = orderRepository.findOrderWithItems(orderId) ?: return 0
        val store = storeRepository.loadStore()
        val virtualOrder = OrderCharging.addChargePackage(
            order = order,
            chargePackage = chargeItem,
            extendMinutes = store.freeMinutes,
            newItemId = "oi_preview"
        )

        return OrderFeeCalculator.calculateBill(
            order = virtualOrder,
            store = store,
            now = clock.currentTimeMillis,
            showHiddenTotal = false,
            editableAdjustments = true,
        ).overtimePeriods
    }

    suspend fun logAmountAdjustment(
        orderId: String,
        storeId: String,
        originalCents: Long,
        targetCents: Long,
        reason: String,
        mode: String,
    ) {
        // A blank orderId skips logging entirely.
        if (orderId.isBlank()) return
        runCatching {
            // The snapshot stores both amounts and their difference. Example: 5000 to 4500 records
            // deltaCents -500. A failure to record is swallowed by runCatching.
            orderLogRepository.recordOrderLog(
                orderId = orderId,
                storeId = storeId,
                action = "amount_adjust",
                snapshot = mapOf(
                    "originalAmountCents" to originalCents,
                    "targetAmountCents" to targetCents,
                    "deltaCents" to (targetCents - originalCents),
                    "reason" to reason,
                    "mode" to mode
                )
            )
        }
    }

    /**
     * Starts a sync without waiting for it. Each successful edit here calls this.
     */
    fun requestSync() {
        syncManager.launchSync()
    }

    /**
     * Returns a text for the user in every case, whether the printer is missing, the order is
     * missing, the connection fails, or printing succeeds or fails.
     */
    suspend fun printReceipt(context: Context, orderId: String, forCheckout: Boolean): String {
        val config = printerRepository.loadConfig()
            ?: return "未配置打印机"
        val order = orderRepository.findOrderWithItems(orderId)
            ?: return "订单数据异常"
        val store = storeRepository.loadStore()
        val receipt = buildReceipt(order, store, clock.currentTimeMillis)
        // The application context is used from here on, so the printer holds no reference to the
        // caller's context.
        val context = context.applicationContext
        val type = if (forCheckout) "checkout" else "start"

        // As an expression, this when must cover each PrinterType. USB and TCP both use
        // EscPosTransport and differ only by the argument.
        val target: Printer = when (config.printerType) {
            PrinterType.BLUETOOTH_ESC_POS -> BluetoothPrinter(context.applicationContext)
            PrinterType.USB_ESC_POS -> EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> EscPosTransport(0)
        }
        val connection = target.connect(config)
        // A failed connection is tracked and returned before any print attempt, and disconnect is
        // not called.
        if (connection is Failure) {
            eventRepository.trackPrint(type, config.printerType, connection)
            return "打印机连接失败：${connection.message}"
        }

        // The start print uses the short receipt and checkout uses the detailed one. The same type
        // string labels the tracked event.
        val result = if (!forCheckout) {
            target.printReceipt(receipt)
        } else {
            target.printDetailedReceipt(receipt)
        }

        // Disconnects after either print outcome, before the result is tracked.
        target.disconnect()
        eventRepository.trackPrint(type, config.printerType, result)
        return when (result) {
            is PrintSuccess -> "小票已打印"
            is Failure -> "打印失败：${result.message}"
        }
    }

    suspend fun updateOrderNote(note: String): Result<Unit> {
        val id = currentOrderId.value
            ?: return Result.failure(IllegalStateException("订单数据异常"))
        return runCatching {
            orderRepository.updateRemark(id, note)
        }.map {
            // An empty note reports that the note was cleared. Any other text reports an edit.
            val tip = if (note.isEmpty()) "备注已清空" else "备注已修改"
            message.value = tip
            requestSync()
        }
    }

    /**
     * Stores newStartTime as the order's start time. On success it reports the change and starts a
     * sync.
     */
    suspend fun updateOpenTime(newStartTime: Long): Result<Unit> {
        val id = currentOrderId.value
            ?: return Result.failure(IllegalStateException("订单数据异常"))
        return runCatching {
            orderRepository.updateStartTime(id, newStartTime)
        }.map {
            message.value = "开台时间已修改"
            requestSync()
        }
    }
}
