/*
 * Queues analytics events locally for upload. IGNORE drops an event whose id already exists,
 * getPending returns at most the 200 oldest pending rows, and markSynced flags the uploaded ids.
 */
package bo.run.doudou.timer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import bo.run.doudou.timer.data.local.entity.EventEntity

@Dao
interface EventDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(event: EventEntity)

    @Query("SELECT * FROM event WHERE syncStatus = 'pending' ORDER BY clientTimeMillis ASC LIMIT 200")
    suspend fun getPending(): List<EventEntity>

    @Query("UPDATE event SET syncStatus = 'synced' WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("DELETE FROM event")
    suspend fun clear()
}
