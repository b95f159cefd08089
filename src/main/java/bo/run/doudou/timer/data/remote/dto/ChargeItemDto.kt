/*
 * Charge item with its price held as Long cents; the three timestamps default to null and may be
 * omitted.
 */
package bo.run.doudou.timer.data.remote.dto

data class ChargeItemDto(
    val id: String,
    val storeId: String?,
    val name: String,
    val type: String,
    val durationMinutes: Int?,
    val priceCents: Long,
    val enabled: Boolean?,
    val sortOrder: Int?,
    val updatedAt: String? = null,
    val syncedAt: String? = null,
    val deletedAt: String? = null,
)
