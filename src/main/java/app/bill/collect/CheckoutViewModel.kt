/*
 * Runs a merged checkout that settles several running tables in one payment, and prints a checkout
 * receipt. CheckoutViewModel keeps one CheckoutState in a MutableStateFlow. refreshRunningOrders
 * reloads the orders listed in MergedCheckoutSession, prices them and stores the totals. charge
 * and redeemVoucher split an amount across those orders through allocateOrders, post one payment
 * per order, then refresh and start a sync. Because allocation reads the orders and fees already
 * in state, a refresh must run first; with no orders loaded, nothing is posted.
 */
package app.bill.collect

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.EventRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.PrinterConfigRepository
import app.auth.ReviewRepository
import app.auth.StoreRepository
import app.order.OrderFeeCalculator
import app.order.OrderFeeLineResult
import app.prefs.PaymentMethodPrefs
import app.printer.ble.BluetoothPrinter
import app.printer.escpos.EscPosTransport
import receipt.buildReceipt
import app.sync.OrderSyncer
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.domain.model.Store
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import network.Clock
import print.receipt.Failure
import print.receipt.Printer

/**
 * 合并买单「收款 / 核销」ViewModel：一次结多张台，收款时按各桌剩余应收金额自动分摊。
 *
 * @property orderRepository 订单仓库
 * @property storeRepository 门店仓库
 * @property printerRepository 打印机配置仓库
 * @property paymentMethodPrefs 收银可选支付方式
 * @property eventRepository 事件仓库（记录打印结果）
 */
class CheckoutViewModel(
    val orderRepository: OrderService,
    private val storeRepository: StoreRepository,
    private val printerRepository: PrinterConfigRepository,
    val paymentMethodPrefs: PaymentMethodPrefs,
    private val eventRepository: EventRepository,
    private val orderLogRepository: OrderLogRepository,
    val syncManager: OrderSyncer,
    private val reviewRepository: ReviewRepository,
    private val clock: Clock,
) : ViewModel() {
    /** 结账页支付方式按钮：启用的方式（排除抖音/美团团购与 micropay 方式）+ 微信/支付宝 micropay 常驻。 */
    val enabledPaymentMethods: List<PaymentMethod> = run {
        // Group-buy channels and every micropay method are removed from the stored choices, so the
        // two micropay buttons appended below appear exactly once.
        val stored = paymentMethodPrefs.enabledMethods().filter {
            it != PaymentMethod.DOUYIN &&
                it != PaymentMethod.MEITUAN &&
                !it.isMicropay
        }
        // 没有可用的支付方式时回退为现金。
        buildList {
            // The list is never empty: cash stands in when no stored method is left, and the two
            // micropay methods always come last.
            addAll(stored.ifEmpty { listOf(PaymentMethod.CASH) })
            add(PaymentMethod.WECHAT_MICROPAY)
            add(PaymentMethod.ALIPAY_MICROPAY)
        }
    }

    /**
     * The state starts with no orders and zero totals, so charge rejects any payment until
     * refreshRunningOrders has filled it.
     */
    val state = MutableStateFlow(
        CheckoutState(emptyList(), Store.empty(), emptyMap(), 0L, 0L, 0L, false, null, false),
    )

    /** 只读状态流，供 UI 订阅。 */
    val stateStore = state.asStateFlow()

    private var job: Job? = null

    /**
     * 打印结账小票：读取打印机配置与订单，连接打印机后打印，并记录打印结果。
     */
    suspend fun printCheckoutReceipt(context: Context, orderId: String) {
        // A missing printer config or order ends the method quietly, with no print event recorded.
        val config = printerRepository.loadConfig() ?: return
        val order = orderRepository.findOrderWithItems(orderId) ?: return
        val store = storeRepository.loadStore()
        val receipt = buildReceipt(order, store, clock.currentTimeMillis())
        val applicationContext = context.applicationContext
        val printer: Printer = when (config.type) {
            PrinterType.BLUETOOTH_ESC_POS -> BluetoothPrinter(applicationContext.applicationContext)
            PrinterType.USB_ESC_POS -> EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> EscPosTransport(0)
        }
        // A failed connect is recorded and ends the method without calling disconnect.
        val connectResult = printer.connect(config)
        if (connectResult is Failure) {
            eventRepository.trackPrint("checkout", config.type, connectResult)
            return
        }
        val printResult = printer.printDetailedReceipt(receipt)
        // Disconnect runs whatever the print result was, before that result is recorded.
        printer.disconnect()
        eventRepository.trackPrint("checkout", config.type, printResult)
    }

    /**
     * 刷新合并账单：重新读取各桌订单（仅保留进行中的）并逐单计费。
     */
    suspend fun refreshRunningOrders() {
        val orderIds = MergedCheckoutSession.orderIds
        val store = storeRepository.loadStore()
        val now = clock.currentTimeMillis()
        // Orders that are no longer RUNNING, or cannot be found, are dropped here, so the state
        // holds only running tables.
        val orders = orderIds.mapNotNull { id ->
            orderRepository.findOrderWithItems(id)?.takeIf { it.status == OrderStatus.RUNNING }
        }
        val fees = orders.associate { o ->
            // 进行中的订单按当前时间计费，其余取已结算汇总
            val f: OrderFeeLineResult = if (o.status == OrderStatus.RUNNING) {
                // Running orders are billed at the current time, so each refresh can give a larger
                // total.
                OrderFeeCalculator.calculateBill(o, store, now, false, false)
            } else {
                OrderFeeCalculator.buildSummary(o)
            }
            o.id to f
        }
        // An order without a fee result adds 0. For example, totals 5000 and 3000 with 2000 paid
        // give a balance of 6000; overpayment makes the balance negative.
        val total = orders.sumOf { fees[it.id]?.totalAmount?.cents ?: 0L }
        val paid = orders.sumOf { it.paidAmount.cents }
        val current = state.value
        state.value = current.copy(
            orders = orders,
            store = store,
            fees = fees,
            totalAmount = total,
            paidAmount = paid,
            balance = total - paid,
            // 有桌台已不在进行中时提示（不覆盖已有提示）。
            message = if (orders.size < orderIds.size && current.message == null) {
                "部分桌台已不在进行中，已移出合并账单"
            } else {
                // A dropped-table notice is only set when no message is already showing, so an
                // earlier message is kept.
                current.message
            },
        )
    }

    /**
     * 按订单顺序把 [amount] 分摊到各桌剩余应收；分摊完仍有剩余时，多出部分记到第一桌。
     */
    private fun allocateOrders(amount: Long): ArrayList<MergedAllocation> {
        val state = state.value
        // A negative amount becomes 0, which returns an empty list.
        var remaining = amount.coerceAtLeast(0)
        val allocations = ArrayList<MergedAllocation>()

        for (order in state.orders) {
            if (remaining <= 0) break

            val feeResult = state.fees[order.id]
            // The priced total is preferred, and the order's stored total is the fallback.
            val orderTotalAmount = feeResult?.totalAmount?.cents ?: order.totalAmount.cents
            val orderBalance = (orderTotalAmount - order.paidAmount.cents).coerceAtLeast(0)

            val allocated = minOf(orderBalance, remaining)
            if (allocated > 0) {
                allocations.add(
                    MergedAllocation(
                        orderId = order.id,
                        amountCents = allocated,
                        tableName = order.tableName,
                    ),
                )
                remaining -= allocated
            }
        }
        // Money left after every balance is covered goes to the first order. For example, balances
        // A=3000 and B=2000 with amount 6000 give A=3000 and B=2000, with 1000 left, so A ends at
        // 4000.
        if (remaining > 0) {
            val first = state.orders.firstOrNull()
            if (first != null) {
                // The first order can be missing from the list when its balance was 0. It then
                // gets a new entry at the end, for example B=2000, A=1000.
                val index = allocations.indexOfFirst { it.orderId == first.id }
                if (index >= 0) {
                    allocations[index] =
                        allocations[index].copy(amountCents = allocations[index].amountCents + remaining)
                    return allocations
                }
                allocations.add(
                    MergedAllocation(orderId = first.id, amountCents = remaining, tableName = first.tableName),
                )
                return allocations
            }
        }
        return allocations
    }

    /**
     * 合并收款：按各桌剩余应收自动分摊 [amount] 并逐单落账。
     *
     * @param method 支付方式
     * @param amount 收款金额（分）
     * @return 收款成功返回 true
     */
    suspend fun charge(method: PaymentMethod, amount: Long): Boolean {
        val current = state.value
        // The busy flag blocks a second charge while payments from the first are still being
        // posted.
        if (current.busy) return false
        when (method) {
            PaymentMethod.DOUYIN,
            PaymentMethod.MEITUAN,
            -> {
                state.value = current.copy(message = "团购收款请使用核销入口")
                return false
            }
            else -> Unit
        }
        if (amount <= 0) {
            state.value = current.copy(message = "请输入收款金额")
            return false
        }
        // Only the loaded balance is checked. An amount larger than the balance is still posted,
        // and the surplus goes to the first table.
        if (current.balance <= 0) {
            state.value = current.copy(message = "账目已结清，无需再收款")
            return false
        }
        // Busy is set before any payment is posted, and it is cleared on both the failure path and
        // the success path.
        state.value = current.copy(busy = true)
        val allocations = allocateOrders(amount)
        // If a later payment fails, the earlier ones stay posted. The refresh in onFailure shows
        // the amounts that actually landed.
        runCatching {
            for (a in allocations) {
                orderRepository.addPayment(
                    orderId = a.orderId,
                    method = method,
                    amountCents = a.amountCents,
                    stage = PaymentStage.CHECKOUT,
                    remark = "${method.displayName} · 合并收款",
                )
            }
        }.onFailure { throwable ->
            refreshRunningOrders()
            state.value = state.value.copy(busy = false, message = throwable.message ?: "收款失败")
            return false
        }
        // Refreshing before the sync makes totals and balance match the new payments.
        refreshRunningOrders()
        syncManager.launchSync()
        val split = allocations.joinToString("、") { "${it.tableName}¥${Money(it.amountCents).format()}" }
        // The per-table split is shown only when more than one table received money, for example
        // "已收款 ¥80.00：A¥50.00、B¥30.00".
        val finalMessage = if (allocations.size > 1) "已收款 ¥${Money(amount).format()}：$split" else "已收款 ¥${Money(amount).format()}"
        state.value = state.value.copy(busy = false, message = finalMessage)
        return true
    }

    /**
     * 团购核销：把 [voucherName] × [voucherCount] 的核销金额按各桌剩余应收分摊落账，并记录一条核销日志。
     */
    suspend fun redeemVoucher(
        method: PaymentMethod,
        voucherName: String,
        voucherCount: Int,
        amount: Long,
    ) {
        // Unlike charge, this method neither checks nor sets the busy flag or the balance, so a
        // redeem on a settled bill puts the whole amount on the first table.
        if (amount <= 0) return
        // A count below 1 is treated as 1, and a count above 1 is added to the payment remark.
        val count = voucherCount.coerceAtLeast(1)
        val label = if (count > 1) "$voucherName×$count" else voucherName
        val allocations = allocateOrders(amount)
        runCatching {
            for (a in allocations) {
                orderRepository.addPayment(
                    orderId = a.orderId,
                    method = method,
                    amountCents = a.amountCents,
                    stage = PaymentStage.VERIFY,
                    remark = label,
                )
            }
            // One log entry is written per redemption, for the first order only and only when its
            // store id is non-empty. The entry records the full amount and the whole split.
            state.value.orders.firstOrNull()?.let { firstOrder ->
                firstOrder.storeId.takeIf { it.isNotEmpty() }?.let { sid ->
                    orderLogRepository.recordOrderLog(
                        storeId = sid,
                        orderId = firstOrder.id,
                        action = "groupbuy_verify",
                        snapshot = mapOf(
                            "channel" to method.apiValue,
                            "voucherName" to voucherName,
                            "voucherCount" to count,
                            "amountCents" to amount,
                            "mergedAllocation" to allocations.joinToString(",") { it.tableName + "=" + it.amountCents },
                        ),
                    )
                }
            }
        }.onFailure { throwable ->
            refreshRunningOrders()
            // Because the log call is inside runCatching, a logging failure is reported here even
            // though the payments were already posted.
            state.value = state.value.copy(message = throwable.message ?: "核销金额落账失败，请手动核对")
            return
        }
        refreshRunningOrders()
        syncManager.launchSync()
        val after = state.value
        val msg = when {
            // A negative balance after the refresh means more was redeemed than was owed, and that
            // surplus is shown.
            after.balance < 0 -> "核销成功，已分摊计入各桌；多收 ¥${Money(-after.balance).format()} 待处理"
            after.balance == 0L -> "核销成功，账目已结清，可滑动清台"
            else -> "核销成功，已按各桌剩余应收分摊计入已收"
        }
        state.value = after.copy(message = msg)
    }
}
