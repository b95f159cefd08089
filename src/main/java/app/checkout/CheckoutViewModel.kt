/*
 * Runs the checkout screen for one order: it loads the order and its store, prices the bill with
 * OrderFeeCalculator, and publishes totals, remaining amount and payment hint as a single
 * CheckoutUiState flow. Loads from refreshOrder, bindOrder and applyOrder all pass through
 * setOrder. setOrder caches the fee lines split around the overtime line, plus the base amount.
 * recalculate then combines those cached values with the operator's inputs (isManualOvertime,
 * manualOvertimePeriods, discountText) and the order's payments. Payments, voucher write-offs and
 * adjustments go through OrderService, and the resulting order is fed back through applyOrder
 * before refreshUi starts a sync. Nothing is computed until setOrder has stored an order, because
 * recalculate returns early while order is null.
 */
package app.checkout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ChargeItemRepository
import app.auth.EventRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.PrinterConfigRepository
import app.auth.ReviewRepository
import app.auth.StoreRepository
import app.order.ChargeLineKind
import app.order.FeeLineUi
import app.order.OrderFeeCalculator
import app.prefs.PaymentMethodPrefs
import app.printer.ble.BluetoothPrinter
import app.sync.OrderSyncer
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Order
import bo.run.doudou.timer.domain.model.OrderAdjustmentItem
import bo.run.doudou.timer.domain.model.OrderAdjustmentKind
import bo.run.doudou.timer.domain.model.OverpaidResolution
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.domain.model.Store
import app.printer.escpos.EscPosTransport
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.Clock
import print.receipt.Failure
import print.receipt.PrintSuccess
import print.receipt.Printer
import receipt.buildReceipt
import java.util.UUID

/**
 * When orderLogRepository is null, reading group-buy logs, writing amount_adjust audit entries and
 * logging voucher write-offs are all skipped without error.
 */
class CheckoutViewModel(
    val orderRepository: OrderService,
    val storeRepository: StoreRepository,
    private val chargeItemRepository: ChargeItemRepository,
    private val printerRepository: PrinterConfigRepository,
    val paymentMethodPrefs: PaymentMethodPrefs,
    val eventRepository: EventRepository,
    val syncManager: OrderSyncer,
    private val reviewRepository: ReviewRepository,
    private val clock: Clock,
    /** 订单日志仓库：改价等事件要记一条审计流水。 */
    private val orderLogRepository: OrderLogRepository?
) : ViewModel() {

    /**
     * Every update replaces the whole state with a copy of the current value, changing only the
     * named fields.
     */
    private val _uiState = MutableStateFlow(CheckoutUiState())
    val uiState: StateFlow<CheckoutUiState> = _uiState.asStateFlow()
    /**
     * Hands out the same mutable flow that uiState reads, so writes made through it are what
     * uiState emits.
     */
    val state: MutableStateFlow<CheckoutUiState> get() = _uiState

    /**
     * The last order applied by setOrder; its updatedAtMillis is used to reject older copies of
     * the same order.
     */
    internal var order: Order? = null
    /** The amount a price override took off, as text (PriceOverrideJob); blank when it took nothing off. */
    var priceDiffText = ""
    /**
     * discountText is seeded from the order's discount only on the first setOrder, so later
     * reloads do not overwrite what the operator typed.
     */
    private var discountTextInitialized = false
    /**
     * Fee lines are kept in two halves around the calculator's overtime line, so recalculate can
     * insert its own overtime line at the same position.
     */
    private var feeLinesBeforeOvertime: List<FeeLineUi> = emptyList()
    private var feeLinesAfterOvertime: List<FeeLineUi> = emptyList()
    // 基准金额：不含超时费，未扣优惠。
    private var baseCents: Long = 0L
    /**
     * These four values are copied from the last fee calculation and store in setOrder, and
     * recalculate reads them.
     */
    private var overtimeMinutes = 0
    private var automaticOvertimeFeeCents = 0L
    private var automaticOvertimePeriods = 0
    private var overtimeStepFeeCents = 0L
    /**
     * Operator inputs read by recalculate; while isManualOvertime is false, recalculate overwrites
     * manualOvertimePeriods with the automatic count.
     */
    var isManualOvertime = false
    var manualOvertimePeriods = 0
    var discountText = ""
    /** 可选收款方式：启用的方式去掉团购与付款码（为空则仅现金），再追加两种付款码。 */
    val allowedMethods: List<PaymentMethod> =
        paymentMethodPrefs.enabledMethods()
            .filter { it != PaymentMethod.DOUYIN && it != PaymentMethod.MEITUAN && !it.isMicropay }
            .ifEmpty { listOf(PaymentMethod.CASH) }
            .let { it + PaymentMethod.WECHAT_MICROPAY + PaymentMethod.ALIPAY_MICROPAY }
    /** 当前订单 ID */
    var pendingOrderId: String? = null

    private val timedPackages = chargeItemRepository.dao.observeByType("TIMED_PACKAGE")
        .map { items -> items.toList() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    /**
     * Null emissions are dropped, so subscribers see Store.empty() until the first real store
     * arrives; upstream collection stops 5 seconds after the last subscriber leaves.
     */
    val store: StateFlow<Store> = storeRepository.observeStore().filterNotNull()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = Store.empty()
        )

    /** 按订单 ID 重新加载门店与订单并刷新界面 */
    suspend fun refreshOrder(orderId: String) {
        // The id is set before loading, so submitPayment and resolveOverpayment target this order
        // even if the lookup below finds nothing.
        pendingOrderId = orderId
        val store = storeRepository.loadStore()
        // An order that is not found leaves the current state unchanged.
        val fresh = orderRepository.findOrderWithItems(orderId) ?: return
        setOrder(fresh, store)
    }

    fun startOrderStoreSync(orderId: String) {
        pendingOrderId = orderId
        // The order is refreshed first, and the group-buy logs are loaded after it in the same
        // coroutine.
        viewModelScope.launch {
            refreshOrder(orderId)
            loadGroupbuyVerifications(orderId)
        }
    }

    /** The job that keeps this checkout on the stored order; a new bindOrder replaces it. */
    private var orderBinding: kotlinx.coroutines.Job? = null

    /**
     * Loads the order as startOrderStoreSync does, then follows it: each change to the stored order
     * (an item added or removed, a payment) recomputes the totals and the payment hint.
     */
    fun bindOrder(orderId: String) {
        startOrderStoreSync(orderId)
        // Any previous observer is cancelled first, so only one stored order drives the state at a
        // time.
        orderBinding?.cancel()
        // The initial load and this observer can both reach setOrder; its updatedAtMillis check
        // drops whichever copy is older.
        orderBinding = viewModelScope.launch { orderRepository.observeOrder(orderId).filterNotNull().collect { applyOrder(it) } }
    }

    /** 读取团购核销日志，与本地待核销记录合并后写入界面状态。 */
    internal suspend fun loadGroupbuyVerifications(orderId: String) {
        // Without a log repository, the group-buy list in the state is left untouched.
        val repo = orderLogRepository ?: return
        // A failed sync is ignored and the fetch is still tried; a failed fetch yields an empty
        // list, leaving only the local entries.
        runCatching { repo.syncPendingLogs() }
        val logs = runCatching { repo.fetchOrderLogs(orderId) }.getOrDefault(emptyList())
        // A log is kept only if its action is groupbuy_verify, its extInfo is a JSON object, its
        // channel maps to DOUYIN or MEITUAN, and its amountCents is numeric; any other log is
        // dropped.
        val fromLogs = logs.mapNotNull { log ->
            if (log.action != "groupbuy_verify") return@mapNotNull null
            val ext = log.extInfo?.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            val channel = ext.get("channel")?.takeIf { it.isJsonPrimitive }?.asString ?: return@mapNotNull null
            val method = PaymentMethod.fromApi(channel)
                ?.takeIf { it == PaymentMethod.DOUYIN || it == PaymentMethod.MEITUAN }
                ?: return@mapNotNull null
            val amountCents = ext.get("amountCents")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                ?.asLong
                ?: return@mapNotNull null
            // A blank or missing voucherName falls back to the channel's default name.
            val voucherName = ext.get("voucherName")
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
                ?.trim()
                .orEmpty()
            val defaultName = if (method == PaymentMethod.DOUYIN) "抖音团购券" else "美团团购券"
            // A missing or non-numeric voucherCount becomes 1, and 0 or negative counts are raised
            // to 1.
            val voucherCount = ext.get("voucherCount")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
                ?.asInt
                ?.coerceAtLeast(1)
                ?: 1
            // Negative amounts are shown as 0.
            GroupbuyVerificationUi(
                log.id,
                method,
                if (voucherName.isBlank()) defaultName else voucherName,
                voucherCount,
                amountCents.coerceAtLeast(0L)
            )
        }
        // Entries with the local_ id prefix are carried over from the current state and appended
        // after the log entries; all other entries are replaced by what the logs say.
        val localOnly = _uiState.value.groupbuyVerifications.filter { it.id.startsWith("local_") }
        _uiState.value = _uiState.value.copy(groupbuyVerifications = fromLogs + localOnly)
    }

    suspend fun applyOrder(fresh: Order) {
        // The store is reloaded on every apply, so changes to store pricing rules take effect on
        // the next order update.
        val store = storeRepository.loadStore()
        setOrder(fresh, store)
    }

    internal fun setOrder(fresh: Order, store: Store) {
        // A copy of this order read before a newer one was applied is stale and is not applied.
        if (fresh.id == order?.id && fresh.updatedAtMillis < order!!.updatedAtMillis) return
        // The bill is priced at the device's wall-clock time at the moment of each apply.
        val now = System.currentTimeMillis()
        val timedMaxMinutes = store.maxSessionMinutes
        val feeResult = OrderFeeCalculator.calculateBill(fresh, store, now, true, true)
        order = fresh
        // The calculator's overtime line is removed from the cached lines and rebuilt by
        // recalculate. For example, lines [A, OT, B] become before=[A] and after=[B].
        val splitIndex = feeResult.lines.indexOfFirst { it.adjustmentItemId == "__overtime_fee__" }
        if (splitIndex >= 0) {
            // toList copies the subList views, so the cached halves do not depend on
            // feeResult.lines.
            feeLinesBeforeOvertime = feeResult.lines.subList(0, splitIndex).toList()
            feeLinesAfterOvertime = feeResult.lines.subList(splitIndex + 1, feeResult.lines.size).toList()
        } else {
            feeLinesBeforeOvertime = feeResult.lines.toList()
            feeLinesAfterOvertime = emptyList()
        }
        // Removes the automatic overtime and adds the discount back. For example, total 9000,
        // overtime 1000 and discount 500 give a base of 8500; recalculate then applies the
        // overtime and discount currently chosen.
        baseCents = (feeResult.totalAmount - feeResult.overtimeFee + fresh.discountAmount).cents
        overtimeMinutes = feeResult.overtimeMinutes
        // A negative overtime fee is cached as 0, which makes overtime non-adjustable in
        // recalculate.
        automaticOvertimeFeeCents = feeResult.overtimeFee.cents.coerceAtLeast(0L)
        automaticOvertimePeriods = feeResult.overtimePeriods
        overtimeStepFeeCents = store.overtimeStepFeeCents

        if (!discountTextInitialized) {
            // A zero discount leaves the text empty rather than showing 0.
            discountText = if (fresh.discountAmount.cents > 0L) fresh.discountAmount.format() else ""
            discountTextInitialized = true
        }
        recalculate()
    }

    // 已付合计
    fun paidCents(): Long = order?.payments?.sumOf { it.amount.cents } ?: 0L

    /**
     * 主要收款方式（按支付大头）。
     * 取金额为正的单笔支付中金额最大者的方式；无支付时返回现金。
     */
    fun dominantPaymentMethod(): PaymentMethod =
        order?.payments
            ?.filter { it.amount.cents > 0 }
            ?.maxByOrNull { it.amount.cents }
            ?.method
            ?: PaymentMethod.CASH

    fun recalculate() {
        val currentOrder = order ?: return

        // Unless the calculator charged overtime and the store has a per-period fee, the overtime
        // fee is 0 and no overtime line is shown, whatever manual periods were entered.
        val adjustable = automaticOvertimeFeeCents > 0L && overtimeStepFeeCents > 0L
        val periods = if (isManualOvertime) {
            manualOvertimePeriods.coerceAtLeast(0)
        } else {
            automaticOvertimePeriods
        }
        // Writing the periods back means switching to manual mode starts from the current
        // automatic count; negative manual input is clamped to 0.
        manualOvertimePeriods = periods
        // For example, 3 periods at 1500 per step give 4500.
        val overtimeFee = if (adjustable) periods.toLong() * overtimeStepFeeCents else 0L

        // The text is read as yuan and converted by Money.ofYuan; unparseable or negative input
        // counts as no discount.
        val discountYuan = discountText.trim().toDoubleOrNull()?.coerceAtLeast(0.0) ?: 0.0
        val discountCents = Money.ofYuan(discountYuan).cents

        val finalLines = feeLinesBeforeOvertime.toMutableList().apply {
            if (adjustable) {
                // The rebuilt line keeps the __overtime_fee__ marker so it sits at the same place
                // between the cached halves.
                add(FeeLineUi(
                    title = "超时计费 ×${periods}",
                    trailing = "¥${Money(overtimeFee).format()}",
                    adjustmentItemId = "__overtime_fee__",
                    kind = ChargeLineKind.OVERTIME,
                    cannotDelete = false
                ))
            }
            addAll(feeLinesAfterOvertime)
        }

        // For example, base 8500 plus overtime 4500 minus discount 500 gives 12500; paid 10000
        // leaves 2500 to collect, while paid 13000 leaves −500 and an overpaid amount of 500.
        val total = baseCents + overtimeFee - discountCents
        val paid = paidCents()
        val remaining = total - paid
        // The hint is null only on an exact match, and checkout is blocked in both the short and
        // the over direction.
        val paymentHint = when {
            remaining == 0L -> null
            remaining > 0L -> "还差 ¥${Money(remaining).format()}"
            else -> "多收 ¥${Money(-remaining).format()}，请先处理多收再清台"
        }
        // 已收超过应收的部分
        val overpaid = (paid - total).coerceAtLeast(0L)
        // 非计时金额：普通费用项，排除改价补差与调整项。
        val nonTimingCents = currentOrder.items
            .filter { item ->
                item.type == ChargeItemType.COMMON_FEE &&
                    !item.name.startsWith("改价补差") &&
                    !OrderAdjustmentItem.isAdjustment(item)
            }
            .sumOf { it.amount.cents }
        // canCheckout needs an exact payment and a non-negative total; paidCents and
        // alreadyPaidCents carry the same value.
        _uiState.value = _uiState.value.copy(
            order = currentOrder,
            feeLines = finalLines,
            overtimeFeeCents = overtimeFee,
            automaticOvertimeFeeCents = automaticOvertimeFeeCents,
            automaticOvertimePeriods = automaticOvertimePeriods,
            overtimeChargePeriods = periods,
            overtimeAdjustable = adjustable,
            overtimeStepFeeCents = overtimeStepFeeCents,
            discountCents = discountCents,
            discountText = discountText,
            overtimeMinutes = overtimeMinutes,
            totalCents = total,
            paidCents = paid,
            alreadyPaidCents = paid,
            remainingCents = remaining,
            overpaidCents = overpaid,
            paymentHint = paymentHint,
            nonTimingCents = nonTimingCents,
            canCheckout = paymentHint == null && total >= 0L
        )
    }

    /** 改价：上报埋点并记录 amount_adjust 审计流水。 */
    suspend fun recordPriceOverride(
        orderId: String,
        originalCents: Long,
        targetCents: Long,
        note: String?,
        mode: String?
    ) {
        // The event is tracked before the audit log and carries target minus original, e.g. 10000
        // to 10500 gives 500.
        eventRepository.track(mapOf("mode" to mode, "deltaCents" to targetCents - originalCents), "checkout_price_override")
        recordAmountAdjust(orderId, originalCents, targetCents, note, mode)
    }

    suspend fun recordAmountAdjust(
        orderId: String,
        originalCents: Long,
        targetCents: Long,
        note: String?,
        mode: String?
    ) {
        // The audit entry is skipped silently without a repository, a loaded order, or a store id.
        val repo = orderLogRepository ?: return
        val currentOrder = order ?: return
        if (currentOrder.storeId.isBlank()) return
        // Failures while writing the log are swallowed, and the caller is not told.
        runCatching {
            val extInfo = buildMap<String, Any?> {
                put("originalAmountCents", originalCents)
                put("targetAmountCents", targetCents)
                put("deltaCents", targetCents - originalCents)
                put("reason", note)
                // reason is always written, even when null, but mode only when present.
                if (mode != null) {
                    put("mode", mode)
                }
            }
            repo.recordOrderLog(currentOrder.storeId, orderId, "amount_adjust", extInfo)
        }
    }

    /** 改价补差：先移除同类调整项，差额非零时再添加一条普通费用项。 */
    suspend fun applyAdjustment(
        orderId: String,
        kind: OrderAdjustmentKind,
        delta: Long,
        note: String?
    ) {
        val currentItems = order?.items.orEmpty()
        // Every existing item of this kind is removed first, so repeated adjustments replace each
        // other instead of stacking; the cached order items decide what is removed.
        currentItems.filter { OrderAdjustmentItem.kind(it) == kind }
            .forEach { item -> orderRepository.removeItem(orderId, item.id) }
        // A zero delta only clears the earlier adjustment.
        if (delta == 0L) return

        val base = if (kind == OrderAdjustmentKind.TIMING) "计时金额调整" else "超时计费调整"
        val n = note?.trim().orEmpty()
        // For example, a TIMING adjustment with note X is named 计时金额调整（X）.
        val name = if (n.isNotEmpty()) "$base（$n）" else base
        // The manual_ prefix plus a random UUID makes each adjustment item distinct; Money(delta)
        // may be negative.
        orderRepository.addItem(
            orderId = orderId,
            item = ChargeItem(
                "manual_${UUID.randomUUID()}",
                "",
                name,
                ChargeItemType.COMMON_FEE,
                0,
                Money(delta),
                true,
                0
            ),
            quantity = 1
        )
    }

    suspend fun submitPayment(method: PaymentMethod, amountCents: Long): Boolean {
        // Without a pending order the call fails with no message.
        val orderId = pendingOrderId ?: return false
        // Group-buy channels are refused here and are recorded through recordVoucher instead.
        if (method == PaymentMethod.DOUYIN || method == PaymentMethod.MEITUAN) {
            _uiState.value = _uiState.value.copy(message = "团购收款请使用订单详情中的核销入口")
            return false
        }
        if (amountCents <= 0) {
            _uiState.value = _uiState.value.copy(message = "请输入收款金额")
            return false
        }
        // The limit uses the displayed total, including manual overtime and discount. For example,
        // total 12500 with 10000 paid allows at most 2500, so 3000 is refused.
        val remaining = _uiState.value.totalCents - paidCents()
        if (remaining <= 0 || amountCents > remaining) {
            _uiState.value = _uiState.value.copy(message = "本次收款不能超过剩余应收 ¥${Money(remaining.coerceAtLeast(0)).format()}")
            return false
        }
        // The flag is checked after validation, so validation messages still appear while a submit
        // is in flight.
        if (_uiState.value.submitting) return false
        _uiState.value = _uiState.value.copy(submitting = true)
        try {
            val label = if (method.isMicropay) "付款码扣款" else method.displayName
            val updatedOrder = orderRepository.addPayment(
                orderId = orderId,
                method = method,
                amountCents = amountCents,
                stage = PaymentStage.CHECKOUT,
                remark = label
            )
            // The chosen method is saved as last_checkout_method unless it is OTHER.
            if (method != PaymentMethod.OTHER) {
                paymentMethodPrefs.prefs.edit().putString("last_checkout_method", method.apiValue).apply()
            }
            // The returned order is applied first, so remainingCents below reflects this payment
            // when the message is chosen.
            applyOrder(updatedOrder)
            refreshUi()
            val text = "已收款 ¥${Money(amountCents).format()}"
            _uiState.value = _uiState.value.copy(
                message = if (_uiState.value.remainingCents == 0L) "$text，可滑动清台" else text,
                submitting = false
            )
            return true
        } catch (expected: Exception) {
            // On failure the flag is cleared and the exception's message shown; the code below
            // runs only on this path.
            _uiState.value = _uiState.value.copy(message = expected.message ?: "收款失败", submitting = false)
        }
        runCatching {
            // After a failure the stored order is reloaded so the screen matches whatever was
            // actually saved; errors here are ignored.
            orderRepository.findOrderWithItems(orderId)?.let { applyOrder(it) }
        }
        return false
    }

    /**
     * 团购核销落账：把 [voucherTitle] × [voucherCount] 的核销金额记为一笔核销收款，并记录一条核销日志，
     * 与 [loadGroupbuyVerifications] 读取的日志格式一致。
     */
    suspend fun recordVoucher(orderId: String, method: PaymentMethod, amountCents: Long, voucherTitle: String, voucherCount: Int) {
        // For example, a title with a count of 2 gives title×2 as the payment remark.
        val label = if (voucherCount > 1) "$voucherTitle×$voucherCount" else voucherTitle
        // A failure at any step, including after the payment was added, is reported as a message
        // rather than thrown.
        runCatching {
            val updated = orderRepository.addPayment(
                orderId = orderId,
                method = method,
                amountCents = amountCents,
                stage = PaymentStage.VERIFY,
                remark = label
            )
            applyOrder(updated)
            // The log keys match what loadGroupbuyVerifications parses; nothing is logged without
            // a repository or store id.
            orderLogRepository?.let { repo ->
                updated.storeId.takeIf { it.isNotBlank() }?.let { storeId ->
                    repo.recordOrderLog(
                        storeId,
                        orderId,
                        "groupbuy_verify",
                        mapOf(
                            "channel" to method.apiValue,
                            "voucherName" to voucherTitle,
                            "voucherCount" to voucherCount,
                            "amountCents" to amountCents
                        )
                    )
                }
            }
            refreshUi()
        }.onFailure { throwable ->
            _uiState.value = _uiState.value.copy(message = throwable.message ?: "核销金额落账失败，请手动核对")
        }
    }

    fun hasVerifiedPayment(method: PaymentMethod): Boolean {
        // Only the cached order's payments are checked, looking for a VERIFY-stage payment of this
        // method.
        val payments = order?.payments ?: return false
        return payments.any { it.stage == PaymentStage.VERIFY && it.method == method }
    }

    suspend fun finishCheckout(context: Context, order: Order, shouldPrint: Boolean) {
        // The message uses the passed order's total, not the total in the UI state.
        val amountText = order.totalAmount.format()
        var message = "结账完成，应收 ¥$amountText"
        if (shouldPrint) {
            // Printing is awaited, so done is set only after the print attempt and its hint are
            // known.
            val printHint = printReceipt(context, order.id)
            message = "$message · $printHint"
        }
        _uiState.value = _uiState.value.copy(message = message, submitting = false, done = true)
        refreshUi()
        // The review record runs in its own coroutine and does not hold up the checkout result.
        viewModelScope.launch { reviewRepository.recordCheckoutCompleted() }
    }

    /** 打印结账小票，返回给用户看的结果提示。 */
    private suspend fun printReceipt(context: Context, orderId: String): String {
        // Without a printer config, the hint is returned without connecting.
        val config = printerRepository.loadConfig() ?: return "未配置打印机"
        // The order is read again from the repository, so the receipt reflects the stored order.
        val currentOrder = orderRepository.findOrderWithItems(orderId) ?: return "订单数据异常"
        val store = storeRepository.loadStore()
        val receipt = buildReceipt(currentOrder, store, System.currentTimeMillis())
        val appContext = context.applicationContext
        // The printer implementation is picked by the configured printer type.
        val printer: Printer = when (config.type) {
            PrinterType.BLUETOOTH_ESC_POS -> BluetoothPrinter(appContext.applicationContext)
            PrinterType.USB_ESC_POS -> EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> EscPosTransport(0)
        }
        val connectResult = printer.connect(config)
        // A failed connect is tracked and returned without printing or disconnecting.
        if (connectResult is Failure) {
            eventRepository.trackPrint("checkout", config.type, connectResult)
            return "打印机连接失败"
        }
        val result = printer.printDetailedReceipt(receipt)
        // The printer is disconnected after every print attempt, whatever its result.
        printer.disconnect()
        eventRepository.trackPrint("checkout", config.type, result)
        return when (result) {
            is PrintSuccess -> "结账小票已打印"
            is Failure -> "打印失败：${result.message}"
        }
    }

    /**
     * A negative remaining means overpaid and a positive one means underpaid. Both are settled
     * with one TIMING adjustment of paid − total (plus any TIMING adjustment it replaces), so the
     * new total equals what was paid. For
     * example, total 10000 and paid 10500 add +500, while paid 9000 adds −1000.
     */
    fun resolveOverpayment() {
        // remaining and paid are read before launching, while total is read inside the coroutine.
        val remaining = _uiState.value.remainingCents
        if (remaining == 0L) return
        val isOverpaid = remaining < 0
        val paidCents = paidCents()
        val title = if (isOverpaid) OverpaidResolution.KEEP.title else "差额减免"
        val type = if (isOverpaid) "overpaid" else "underpaid"
        val action = if (isOverpaid) "多收入账" else "差额减免"
        val orderId = pendingOrderId ?: return
        viewModelScope.launch {
            val totalCents = _uiState.value.totalCents
            // applyAdjustment removes existing TIMING items, so their sum is added back into the
            // new delta. For example, total 10000 that includes +200 TIMING with paid 10500 gives
            // 700, and the total becomes 10500.
            val existingTimingCents = order?.items.orEmpty()
                .filter { OrderAdjustmentItem.kind(it) == OrderAdjustmentKind.TIMING }
                .sumOf { it.amount.cents }
            // The audit log records the move from total to paid.
            recordPriceOverride(orderId, totalCents, paidCents, "$action（$title）", type)
            applyAdjustment(orderId, OrderAdjustmentKind.TIMING, paidCents - totalCents + existingTimingCents, action)
            // The order is reloaded so the state reflects the removed and added items.
            refreshOrder(orderId)
            refreshUi()
            _uiState.value = _uiState.value.copy(message = "已处理：$action（$title）")
        }
    }

    fun refreshUi() {
        // This only starts a background sync and does not recompute the state.
        syncManager.launchSync()
    }

}
