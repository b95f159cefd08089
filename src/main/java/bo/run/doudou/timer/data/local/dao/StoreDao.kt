/*
 * Treats the store table as one row. observe and get read the first row, or null when the table is
 * empty; upsert overwrites by primary key, and clear removes every row.
 */
package bo.run.doudou.timer.data.local.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import bo.run.doudou.timer.data.local.entity.StoreEntity

@Dao
interface StoreDao {
    @Query("SELECT * FROM store LIMIT 1")
    fun observe(): Flow<StoreEntity?>

    @Query("SELECT * FROM store LIMIT 1")
    suspend fun get(): StoreEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(store: StoreEntity)

    @Query("DELETE FROM store")
    suspend fun clear()
}
