/*
 * Treats printer_config as a single row. Both reads take the first row with LIMIT 1, or null when
 * the table is empty, and upsert with REPLACE overwrites a row with the same primary key.
 */
package bo.run.doudou.timer.data.local.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity

@Dao
interface PrinterConfigDao {
    @Query("SELECT * FROM printer_config LIMIT 1")
    fun observe(): Flow<PrinterConfigEntity?>

    @Query("SELECT * FROM printer_config LIMIT 1")
    suspend fun get(): PrinterConfigEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(config: PrinterConfigEntity)
}
