/*
 * Updates existing rows of charge_item or order through Room's update adapter, and the integer no
 * picks the table: 0 for charge_item, anything else for order. createQuery gives an UPDATE that
 * rewrites every column and matches the row by id. bind fills the SET values in column order and
 * then binds the id again for the WHERE clause. Room runs the statement once per entity and counts
 * the affected rows, so an entity whose id is not in the table updates nothing and raises no
 * error.
 */
package app.db.tasks

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.OrderEntity

/**
 * no is fixed at construction, so one adapter always targets the same table. The value given to
 * bind must be that table's entity type, because bind casts it unchecked.
 */
class UpdateEntityAdapter(
    val callback: Any,
    pop: AppDatabase,
    val no: Int
) : EntityDeletionOrUpdateAdapter<Any>(pop) {

    // 获取更新 SQL 语句
    public override fun createQuery(): String = when(no){
        // With UPDATE OR ABORT, if the new values break a constraint, SQLite aborts this statement
        // and undoes its changes, while any enclosing transaction stays open. Setting id to the
        // same id it is matched on leaves the key unchanged. charge_item has 9 SET placeholders
        // plus one in WHERE, so bind fills 10 indices.
        0-> {
            (
                    "UPDATE OR ABORT `charge_item` SET `id` = ?,`storeId` = ?,`name` = ?,`type` = ?,`durationMinutes` = ?,`priceCents` " +
                            "= ?,`enabled` = ?,`sortOrder` = ?,`updatedAt` = ? WHERE `id` = ?"
                    )
        }
        else -> {
            ("UPDATE OR ABORT " +
                    "`order` SET " +
                    "`id` = ?," +
                    "`orderNo` = ?," +
                    "`publicToken` = ?," +
                    "`clientOrderId` = ?," +
                    "`storeId` = ?," +
                    "`tableId` = ?," +
                    "`tableName` = ?," +
                    "`peopleCount` = ?," +
                    "`packageItemId` = ?," +
                    "`packageName` = ?," +
                    "`status` = ?," +
                    "`startTime` = ?," +
                    "`expectedEndTime` = ?," +
                    "`actualEndTime` = ?," +
                    "`pausedAt` = ?," +
                    "`pausedTotalMillis` = ?," +
                    "`baseAmountCents` = ?," +
                    "`extraAmountCents` = ?," +
                    "`discountAmountCents` = ?," +
                    "`totalAmountCents` = ?," +
                    "`remark` = ?," +
                    "`syncStatus` = ?," +
                    "`lastSyncedAt` = ?," +
                    "`createdAt` = ?," +
                    "`updatedAt` = ? WHERE `id` = ?")

        }
    }
            // 将参数绑定到 SQL 语句
    public override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when(no){
            0-> {
                // The charge item's values fill indices 1 to 9 in the column order of the SQL.
                val typeValue = value as ChargeItemEntity
                statement.bindString(1, typeValue.id)
                statement.bindString(2, typeValue.storeId)
                statement.bindString(3, typeValue.name)
                val tmpType: String = typeValue.type.name
                statement.bindString(4, tmpType)
                statement.bindLong(5, typeValue.durationMinutes.toLong())
                statement.bindLong(6, typeValue.priceCents)
                // enabled is stored as 1 for true and 0 for false, the same encoding the insert
                // path uses.
                val tmpEnabled: Int = if (typeValue.enabled) {
                    1
                } else {
                    0
                }
                statement.bindLong(7, tmpEnabled.toLong())
                statement.bindLong(8, typeValue.sortOrder.toLong())
                statement.bindLong(9, typeValue.updatedAt)
                // The id is bound twice: index 1 is the SET value, and index 10 selects the row to
                // change.
                statement.bindString(10, typeValue.id)
            }
            else->{
                // For an order, the 25 SET values take indices 1 to 25 and index 26 holds the id
                // for the WHERE clause, so the order update needs 26 bindings.
                var byid = value as OrderEntity
                statement.bindString(1, byid.id)
                statement.bindString(2, byid.orderNo)
                statement.bindString(3, byid.publicToken)
                statement.bindString(4, byid.clientOrderId)
                statement.bindString(5, byid.storeId)
                statement.bindString(6, byid.tableId)
                statement.bindString(7, byid.tableName)
                statement.bindLong(8, byid.peopleCount.toLong())
                statement.bindString(9, byid.packageItemId)
                statement.bindString(10, byid.packageName)
                // status is stored by enum constant name, as is syncStatus at index 22.
                val tmpStatus: String = byid.status.name
                statement.bindString(11, tmpStatus)
                statement.bindLong(12, byid.startTime)
                statement.bindLong(13, byid.expectedEndTime)
                // Nullable time fields bind SQL NULL, which clears any value already stored in
                // that column. Updating an order whose pausedAt is now null empties its paused
                // time.
                if (byid.actualEndTime == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(
                        14,
                        byid.actualEndTime!!
                    )
                }
                if (byid.pausedAt == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(
                        15,
                        byid.pausedAt!!
                    )
                }
                statement.bindLong(16, byid.pausedTotalMillis)
                statement.bindLong(17, byid.baseAmountCents)
                statement.bindLong(18, byid.extraAmountCents)
                statement.bindLong(19, byid.discountAmountCents)
                statement.bindLong(20, byid.totalAmountCents)
                statement.bindString(21, byid.remark)
                val tmpSyncString2 = byid.syncStatus.name
                statement.bindString(22,tmpSyncString2 )
                if (byid.lastSyncedAt == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(
                        23,
                        byid.lastSyncedAt!!
                    )
                }
                statement.bindLong(24, byid.createdAt)
                statement.bindLong(25, byid.updatedAt)
                // This must stay last because it fills the final ? after WHERE. Shifting it would
                // match rows on a different field's value.
                statement.bindString(26, byid.id)
            }
        }

    }
}
