package bo.run.doudou.timer.domain.model

/**
 * 收费项领域模型
 */
data class ChargeItem(
    val id: String,
    val storeId: String,
    val name: String,
    val type: ChargeItemType,
    val durationMinutes: Int,
    val price: Money,
    val enabled: Boolean,
    val sortOrder: Int,
    val updatedAtMillis: Long = 0L
)
