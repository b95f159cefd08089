package bo.run.doudou.timer.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * 订单连同其子项与支付记录，由 OrderDao 在一个事务内读出。
 */
data class OrderWithItems(
    @Embedded val order: OrderEntity,
    @Relation(parentColumn = "id", entityColumn = "orderId")
    val items: List<OrderItemEntity>,
    @Relation(parentColumn = "id", entityColumn = "orderId")
    val payments: List<OrderPaymentEntity>,
)
