/*
 * Defines the Room table order_log, where each row records one action on an order together with
 * the store, operator, platform, app version, device and install details and the event time. Rows
 * are indexed on orderId and on syncStatus, so both lookups can use an index.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 订单操作日志，本地落库；[syncStatus] 取 [SYNC_PENDING] 或 [SYNC_SYNCED]，标记是否已同步。
 */
@Entity(
    tableName = "order_log",
    indices = [Index("orderId"), Index("syncStatus")],
)
data class OrderLogEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val storeId: String,
    val action: String,
    val operatorName: String,
    val platform: String,
    val appVersion: String,
    val deviceModel: String,
    val installId: String,
    val extInfo: String?,
    val eventTimeMillis: Long,
    val syncStatus: String,
    val createdAtMillis: Long,
) {
    /**
     * syncStatus is a plain String column, so Room itself accepts values other than these two
     * constants.
     */
    companion object {
        const val SYNC_PENDING = "pending"
        const val SYNC_SYNCED = "synced"
    }
}
