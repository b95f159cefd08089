/*
 * Room access to the `table` rows, which readers get either once as a list or as a Flow that emits
 * again when the table changes. Inserts overwrite any row whose primary key already exists.
 * replaceAll swaps the whole set inside one transaction.
 */
package bo.run.doudou.timer.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import bo.run.doudou.timer.data.local.entity.TableEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TableDao {
    /**
     * Ties on sortOrder fall back to name, so rows with sortOrder 1 named "B" and "A" come out as
     * A, B.
     */
    @Query("SELECT * FROM `table` ORDER BY sortOrder ASC, name ASC")
    fun observeAll(): Flow<List<TableEntity>>

    @Query("SELECT * FROM `table` ORDER BY sortOrder ASC, name ASC")
    suspend fun getAll(): List<TableEntity>

    @Query("SELECT * FROM `table` WHERE enabled = 1 ORDER BY sortOrder ASC, name ASC")
    fun observeEnabled(): Flow<List<TableEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM `table` WHERE id = :id")
    suspend fun getById(id: String): TableEntity?

    @Query("SELECT * FROM `table` WHERE name = :name ORDER BY sortOrder ASC")
    suspend fun getByName(name: String): List<TableEntity>

    /**
     * REPLACE removes the row holding the same key, then inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(table: TableEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(tables: List<TableEntity>)

    @Update
    suspend fun update(table: TableEntity)

    @Query("DELETE FROM `table` WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM `table`")
    suspend fun clear()

    /**
     * Clearing runs first so rows missing from the new list are gone. If an insert fails, the
     * transaction rolls back and the old rows stay.
     */
    @Transaction
    suspend fun replaceAll(tables: List<TableEntity>) {
        clear()
        upsertAll(tables)
    }

    @Query("SELECT COUNT(*) FROM `table`")
    suspend fun count(): Int
}
