/*
 * Deletes a table unless it has a running order, then logs the edit and reports the result through
 * mutableError.
 */
package app.table.manage

import bo.run.doudou.timer.domain.model.Table

internal suspend fun TableViewModel.deleteTableAction(table: Table) {
    val running = orderRepository.findRunningOrderByTable(table.id)
    if (running != null) {
        mutableError.value = "「${table.name}」有进行中的订单，无法删除"
        return
    }
    tableRepository.deleteTable(table.id)
    logTableEditEvent("delete")
    mutableError.value = "桌台「${table.name}」已删除"
}
