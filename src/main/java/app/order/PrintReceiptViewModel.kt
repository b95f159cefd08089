/*
 * Feeds the start-order screen with store, enabled tables and timed and open-timer charge items as
 * StateFlows, each kept active while subscribed and for 5 s after. printReceipt loads the printer
 * config, order and store, builds the receipt data, and picks a Printer for the configured type.
 * It then connects, prints, disconnects, records the outcome and returns a message for the user.
 * contextProvider must be set before printing. statusFlow holds UI state, which statusReadOnly
 * exposes without write access.
 */
package app.order

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.PrinterType
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import mapper.toDomain
import network.Clock
import print.receipt.Failure
import print.receipt.PrintSuccess
import print.receipt.Printer
import receipt.buildReceipt
import app.auth.AuthRepository
import app.auth.ChargeItemRepository
import app.auth.EventRepository
import app.auth.OrderService
import app.auth.PrinterConfigRepository
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.TableSyncRepository
import app.sync.OrderSyncer

/**
 * 开台页 ViewModel：提供桌位、计时收费项与门店数据，并负责打印开台小票。
 */
class PrintReceiptViewModel(
    tableRepository: TableSyncRepository,
    chargeItemRepository: ChargeItemRepository,
    val orderRepository: OrderService,
    val storeRepository: StoreRepository,
    subscriptionRepository: SubscriptionRepository,
    private val printerRepository: PrinterConfigRepository,
    val authRepository: AuthRepository,
    val syncManager: OrderSyncer,
    private val clock: Clock,
    private val eventRepository: EventRepository
) : ViewModel() {
    // 门店信息
    val store: StateFlow<Store> = storeRepository.observeStore().filterNotNull()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Store.empty())

    /**
     * 按订单打印开台小票，返回给用户的提示文案。
     */
    suspend fun printReceipt(orderId: String): String {
        val printerCfg = printerRepository.loadConfig()
        // With no printer configured, it returns at once without loading the order or recording an
        // event.
        if (printerCfg == null) {
            return "未配置打印机，已跳过打印"
        }
        // A missing order returns a message instead of throwing.
        val order = orderRepository.findOrderWithItems(orderId) ?: return "订单数据异常"
        val currentStore = storeRepository.loadStore()
        val data = buildReceipt(order, currentStore, System.currentTimeMillis())
        // Throws when the provider is unset or returns null, so it must be assigned before
        // printReceipt runs.
        val context = contextProvider?.invoke()
            ?: throw IllegalStateException("Context 未注入")

        // The when is exhaustive over PrinterType. USB and TCP share EscPosTransport and differ
        // only in the constructor argument.
        val printer: Printer = when (printerCfg.printerType) {
            PrinterType.BLUETOOTH_ESC_POS -> app.printer.ble.BluetoothPrinter(context.applicationContext)
            PrinterType.USB_ESC_POS -> app.printer.escpos.EscPosTransport(1)
            PrinterType.TCP_ESC_POS -> app.printer.escpos.EscPosTransport(0)
        }
        // A connect Failure is recorded and returned immediately, so nothing is printed and
        // disconnect is not called on this path.
        when (val connectResult = printer.connect(printerCfg)) {
            is Failure -> {
                eventRepository.trackPrint("start", printerCfg.printerType, connectResult)
                return "打印机连接失败：" + connectResult.message
            }
            else -> Unit
        }
        val result = printer.printReceipt(data)
        // Disconnects after printing whatever the print result, and before the event is recorded.
        printer.disconnect()
        // Connect failures and print results are both recorded under the same "start" label,
        // together with the printer type.
        eventRepository.trackPrint("start", printerCfg.printerType, result)
        return when (result) {
            is PrintSuccess -> "开台小票已打印"
            is Failure -> "打印失败：" + result.message
        }
    }

    /** 提供打印所用的 Context。 */
    var contextProvider: (() -> Context?)? = null

    /**
     * Public and mutable, so any holder can replace the state, while statusReadOnly only exposes
     * it.
     */
    val statusFlow = MutableStateFlow(StartOrderUiState())
    val statusReadOnly: StateFlow<StartOrderUiState> = statusFlow.asStateFlow()


    // 桌位
    val tables: StateFlow<List<Table>> = tableRepository.tableDao
        .observeEnabled()
        .map { list -> list.map { entity -> entity.toDomain() } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )
    // 启用的收费项
    init {
        chargeItemRepository.dao
            .observeEnabled()
            .map { list -> list.map { it.toDomain() } }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList()
            )
    }
    /**
     * Filtered by the type string "TIMED_PACKAGE" and mapped to domain objects. It stays empty
     * until the first emission.
     */
    val timedPackageItems: StateFlow<List<ChargeItem>> = chargeItemRepository.dao
        .observeByType("TIMED_PACKAGE")
        .map { it.map { entity -> entity.toDomain() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())


    /** 不限时计时收费项。 */
    val openTimerItems: StateFlow<List<ChargeItem>> = chargeItemRepository.dao
        .observeByType("OPEN_TIMER")
        .map { it.map { entity -> entity.toDomain() } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
}
