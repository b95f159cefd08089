/*
 * Display data for one table on the board: status, current order, package, remark, time text and
 * optional alert.
 */
package app.dashboard

import bo.run.doudou.timer.domain.model.TableViewStatus

data class TableCard(
    val tableId: String,
    val tableName: String,
    val status: TableViewStatus,
    val orderId: String?,
    val packageName: String?,
    val remark: String?,
    val timeText: String,
    val alertText: String?
)
