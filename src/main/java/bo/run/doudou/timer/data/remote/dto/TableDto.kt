/*
 * Table record where only id and name are non-null; the three timestamp fields default to null.
 */
package bo.run.doudou.timer.data.remote.dto

data class TableDto(
    val id: String,
    val storeId: String?,
    val name: String,
    val sortOrder: Int?,
    val enabled: Boolean?,
    val scanToken: String?,
    val updatedAt: String? = null,
    val syncedAt: String? = null,
    val deletedAt: String? = null
)
