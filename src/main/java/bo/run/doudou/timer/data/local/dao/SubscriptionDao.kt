/*
 * Treats the subscription table as a single row. Both reads return the first row with LIMIT 1, or
 * null when the table is empty; upsert overwrites a row with the same primary key, and clear
 * empties the table.
 */
package bo.run.doudou.timer.data.local.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity

@Dao
interface SubscriptionDao {
    @Query("SELECT * FROM subscription LIMIT 1")
    fun observe(): Flow<SubscriptionEntity?>

    @Query("SELECT * FROM subscription LIMIT 1")
    suspend fun get(): SubscriptionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(subscription: SubscriptionEntity)

    @Query("DELETE FROM subscription")
    suspend fun clear()
}
