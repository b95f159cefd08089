/*
 * Reads and writes the charge_item table, with results ordered by sortOrder. Flow variants re-emit
 * whenever the table changes, and replaceAll swaps the whole table in one transaction.
 */
package bo.run.doudou.timer.data.local.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity

@Dao
interface ChargeItemDao {
    @Query("SELECT * FROM charge_item ORDER BY sortOrder ASC")
    fun observeAll(): Flow<List<ChargeItemEntity>>

    @Query("SELECT * FROM charge_item ORDER BY sortOrder ASC")
    suspend fun getAll(): List<ChargeItemEntity>

    @Query("SELECT COUNT(*) FROM charge_item")
    suspend fun count(): Int

    /**
     * Disabled items are left out of both this flow and observeByType.
     */
    @Query("SELECT * FROM charge_item WHERE enabled = 1 ORDER BY sortOrder ASC")
    fun observeEnabled(): Flow<List<ChargeItemEntity>>

    @Query("SELECT * FROM charge_item WHERE type = :type AND enabled = 1 ORDER BY sortOrder ASC")
    fun observeByType(type: String): Flow<List<ChargeItemEntity>>

    @Query("SELECT * FROM charge_item WHERE id = :id")
    suspend fun getById(id: String): ChargeItemEntity?

    @Query("SELECT * FROM charge_item WHERE name = :name AND type = :type AND durationMinutes = :minutes ORDER BY sortOrder ASC")
    suspend fun getByKey(name: String, type: String, minutes: Int): List<ChargeItemEntity>

    /**
     * REPLACE deletes any row with the same primary key and then inserts the new one, so this call
     * both inserts and overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: ChargeItemEntity)

    /**
     * Matches the row by primary key and changes nothing if no row has that id.
     */
    @Update
    suspend fun update(item: ChargeItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<ChargeItemEntity>)

    @Query("DELETE FROM charge_item WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM charge_item")
    suspend fun clear()

    /** 原子替换：同一事务内清空后写入。 */
    @Transaction
    suspend fun replaceAll(items: List<ChargeItemEntity>) {
        // Inside the transaction, an empty list leaves the table empty. A failure in upsertAll
        // rolls back the clear as well.
        clear()
        if (items.isNotEmpty()) upsertAll(items)
    }
}
