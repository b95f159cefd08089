package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.ChargeItemType

/**
 * 计费项。
 */
@Entity(tableName = "charge_item")
data class ChargeItemEntity(
    @PrimaryKey
    val id: String,
    val storeId: String,
    val name: String,
    val type: ChargeItemType,
    val durationMinutes: Int,
    val priceCents: Long,
    val enabled: Boolean,
    val sortOrder: Int,
    // 更新时间戳
    val updatedAt: Long = 0L
)
