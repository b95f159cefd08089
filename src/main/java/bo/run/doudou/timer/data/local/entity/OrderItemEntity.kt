/*
 * Maps one charge line of an order to the Room table order_item. orderId must match an existing
 * OrderEntity id, and the index on it serves the cascade and the OrderWithItems lookups.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.ChargeItemType

/**
 * 订单子项，与订单一对多；订单删除时级联删除。金额以分存储。
 */
@Entity(
    tableName = "order_item",
    foreignKeys = [
        ForeignKey(
            entity = OrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["orderId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("orderId")],
)
/**
 * extendMinutes has a default of 0 in Kotlin only.
 */
data class OrderItemEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val name: String,
    val type: ChargeItemType,
    val quantity: Int,
    val unitPriceCents: Long,
    val amountCents: Long,
    val extendMinutes: Int = 0,
)
