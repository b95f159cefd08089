/*
 * Creates one table for the store after checking the subscription's enabled-table limit, and
 * reports the result, success or failure, as text in mutableError.
 */
package app.table.manage

import app.auth.DuplicateDeskException
import errors.InvalidNameException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun TableViewModel.addTableAction(name: String) {
    val subscription = subscriptionRepository.loadSubscription()
    val tables = tableRepository.getAllTables()
    val enabledCount = tables.count { it.enabled }
    // A missing subscription blocks adding just like a full one, and a limit of 0 gets the second
    // message.
    if (subscription == null || enabledCount >= subscription.maxTables) {
        val msg = if ((subscription?.maxTables ?: 0) > 0) {
            "可启用桌台已达套餐上限（${subscription!!.maxTables} 个），请先停用其他桌台或升级套餐"
        } else {
            "当前套餐不可启用桌台，请升级套餐"
        }
        mutableError.value = msg
        return
    }
    val store = storeRepository.loadStore()
    try {
        // The sort order is one past the current count, so with 5 tables the new one gets 6.
        tableRepository.createTable(store.id, name, tables.size + 1)
    } catch (e: Throwable) {
        // Rethrown so that coroutine cancellation is not turned into a failure message.
        if (e is CancellationException) throw e
        val msg = when (e) {
            is DuplicateDeskException -> "已存在同名桌台，请修改桌台名称"
            is InvalidNameException -> e.message ?: "添加桌台失败，请重试"
            else -> "添加桌台失败，请重试"
        }
        mutableError.value = msg
        return
    }
    logTableEditEvent("add")
    mutableError.value = "桌台已添加"
}
