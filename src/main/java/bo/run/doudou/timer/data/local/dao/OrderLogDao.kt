/*
 * Keeps order log entries until they are uploaded. IGNORE drops a repeated id, getPending returns
 * the 200 oldest pending entries by eventTimeMillis, markSynced flags the uploaded ids, and clear
 * empties the table.
 */
package bo.run.doudou.timer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import bo.run.doudou.timer.data.local.entity.OrderLogEntity

@Dao
interface OrderLogDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(log: OrderLogEntity)

    @Query("SELECT * FROM order_log WHERE syncStatus = 'pending' ORDER BY eventTimeMillis ASC LIMIT 200")
    suspend fun getPending(): List<OrderLogEntity>

    @Query("UPDATE order_log SET syncStatus = 'synced' WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("DELETE FROM order_log")
    suspend fun clear()
}
