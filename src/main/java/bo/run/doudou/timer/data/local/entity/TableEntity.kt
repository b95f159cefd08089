package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 本地桌台。
 */
@Entity(tableName = "table")
data class TableEntity(
    @PrimaryKey
    val id: String,
    val storeId: String,
    val name: String,
    val sortOrder: Int,
    val enabled: Boolean,
    val updatedAt: Long = 0L,
)
