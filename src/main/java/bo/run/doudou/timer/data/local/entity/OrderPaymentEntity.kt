/*
 * Defines the Room table order_payment, where each row is one payment toward an order, with its
 * method, stage, amount in integer cents, ordering, optional paid time and remark. A foreign key
 * requires orderId to match an existing OrderEntity id, and an index on orderId serves per-order
 * lookups and the cascade.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.PaymentStage

/**
 * 订单多笔支付记录，与订单一对多；订单删除时级联删除。
 *
 * 金额用 `amountCents`（分）整数存储。
 *
 * [stage] 标识这笔支付属于订单的哪个阶段，默认 [PaymentStage.CHECKOUT]。
 */
@Entity(
    tableName = "order_payment",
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
 * Only id is unique here, so two payments of one order may share a sortOrder or a stage. Amounts
 * are whole cents, so 12.50 is stored as 1250.
 */
data class OrderPaymentEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val method: PaymentMethod,
    val amountCents: Long,
    val sortOrder: Int,
    val stage: PaymentStage = PaymentStage.CHECKOUT,
    /**
     * 实付时间戳（毫秒）；null = 未记录实付时间。
     */
    val paidAtMillis: Long? = null,
    /**
     * 这笔支付的备注，默认为空串。
     */
    val remark: String = "",
)
