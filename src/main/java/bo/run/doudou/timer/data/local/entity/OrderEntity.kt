/*
 * Maps one order to a row of the Room table "order", keyed by id. OrderItemEntity rows reference
 * that id and are deleted with it, and OrderWithItems reads the order back with its items and
 * payments. Each amount is its own cent column, and nothing in this class ties totalAmountCents to
 * the other amounts.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.SyncStatus

/**
 * 本地订单。金额以分存储；时间为毫秒时间戳，actualEndTime / pausedAt / lastSyncedAt 可空。
 *
 * The indexes are the ones AppMigration builds when it rebuilds the order table; clientOrderId is
 * unique.
 */
@Entity(
    tableName = "order",
    indices = [
        Index(value = ["clientOrderId"], unique = true),
        Index("status"),
        Index("syncStatus"),
        Index("startTime"),
    ],
)
/**
 * pausedTotalMillis is the only column that has an SQL default (0) as well as a Kotlin default, so
 * a row inserted without it reads back as 0.
 */
data class OrderEntity(
    @PrimaryKey val id: String,
    val orderNo: String,
    val publicToken: String,
    val clientOrderId: String,
    val storeId: String,
    val tableId: String,
    val tableName: String,
    val peopleCount: Int,
    val packageItemId: String,
    val packageName: String,
    val status: OrderStatus,
    val startTime: Long,
    val expectedEndTime: Long,
    val actualEndTime: Long?,
    val pausedAt: Long?,
    @ColumnInfo(defaultValue = "0") val pausedTotalMillis: Long = 0L,
    val baseAmountCents: Long,
    val extraAmountCents: Long,
    val discountAmountCents: Long,
    val totalAmountCents: Long,
    val remark: String,
    val syncStatus: SyncStatus,
    val lastSyncedAt: Long?,
    val createdAt: Long,
    val updatedAt: Long,
)
