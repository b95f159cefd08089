/*
 * Room row for one recorded event; props may be null. syncStatus holds one of the companion's
 * strings, and the indexed syncStatus and name columns serve lookups by those fields.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "event",
    indices = [
        Index(value = ["syncStatus"]),
        Index(value = ["name"])
    ]
)
data class EventEntity(
    @PrimaryKey val id: String,
    val deviceId: String,
    val userId: String,
    val storeId: String,
    val name: String,
    val platform: String,
    val appVersion: String,
    val sessionId: String,
    val props: String?,
    val clientTimeMillis: Long,
    val syncStatus: String,
    val createdAtMillis: Long
) {
    /**
     * Values stored in syncStatus.
     */
    companion object {
        const val SYNC_PENDING = "pending"
        const val SYNC_SYNCED = "synced"
    }
}
