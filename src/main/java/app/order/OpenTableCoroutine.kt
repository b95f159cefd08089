/*
 * Opens a table and reports the outcome through statusFlow as a StartOrderUiState. It stops with
 * an error if the entitlement is not Allowed or the table already has a running order. Otherwise
 * it starts the order with the store's id and free minutes. On success it prints a receipt only
 * when openAsNew is set, publishes the new order id, and launches a sync.
 */
package app.order

import app.store.Allowed
import app.store.Expired
import app.store.LocalDataUnavailable
import app.store.LoginStateError
import app.store.Unverified
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.Table

internal suspend fun PrintReceiptViewModel.openTable(
    table: Table?,
    item: ChargeItem?,
    note: String?,
    openAsNew: Boolean,
) {
    val entitlement = authRepository.getEntitlementState()
    if (entitlement != Allowed) {
        val blocking = when (entitlement) {
            // Never reached after the check above; it keeps the when exhaustive.
            Allowed -> ""
            Expired -> "订阅已过期，无法新开台"
            Unverified -> "暂时无法校验订阅授权，请检查网络后下拉刷新"
            LocalDataUnavailable -> "本地数据暂时不可用，请稍后重试或重启 App"
            LoginStateError -> "登录状态异常，请重新登录后再开台"
        }
        statusFlow.value = StartOrderUiState(error = blocking)
        return
    }
    if (orderRepository.findRunningOrderByTable(table!!.id) != null) {
        statusFlow.value = StartOrderUiState(error = "该桌台已有进行中订单")
        return
    }

    val profile = storeRepository.loadStore()
    runCatching {
        orderRepository.startOrder(
            table = table,
            chargeItem = item!!,
            remark = note.orEmpty(),
            storeId = profile.id,
            extraMinutes = profile.freeMinutes,
            printed = openAsNew,
        )
    }.onFailure { e ->
        statusFlow.value = StartOrderUiState(error = e.message ?: "开台失败")
    }.onSuccess { order ->
        val printMsg = if (openAsNew) {
            printReceipt(order.id)
        } else {
            null
        }
        statusFlow.value = StartOrderUiState(
            createdOrderId = order.id,
            printMessage = printMsg,
        )
        syncManager.launchSync()
    }
}
