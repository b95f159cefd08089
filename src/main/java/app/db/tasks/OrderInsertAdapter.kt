/*
 * Writes orders, their line items and their payments into SQLite through Room's insertion adapter,
 * and the integer i picks the table: 0 for order, 1 for order_item, anything else for
 * order_payment. Room takes the SQL from createQuery when it prepares the statement and calls bind
 * for each entity. The column list in a branch of createQuery and the indices in the matching
 * branch of bind must therefore stay in step. The value handed to bind is cast without a check, so
 * it has to be the entity type that matches the selector, or a ClassCastException is thrown.
 */
package app.db.tasks

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity

/**
 * mCollections keeps the OrderDaoImpl passed in, and opd is the database handed to the Room base
 * class.
 */
class OrderInsertAdapter(val mCollections: OrderDaoImpl, opd: AppDatabase, i: Int) :
    EntityInsertionAdapter<Any>(opd) {
    val mProviderAuthority = i

    /**
     * Every branch uses INSERT OR REPLACE, so a row that clashes on a key or unique constraint is
     * removed and replaced by the new one. `order` is an SQL keyword, which is why the backticks
     * around table names are required here.
     */
    public override fun createQuery(): String = when (mProviderAuthority) {
        // The order insert lists 25 columns and 25 placeholders. Adding a column means adding both
        // a name and a ?, plus a new index in bind.
        0 -> {
            "INSERT OR REPLACE INTO `order` (`id`,`orderNo`,`publicToken`,`clientOrderId`,`storeId`,`tableId`,`tableName`," +
                    "`peopleCount`,`packageItemId`,`packageName`,`status`,`startTime`,`expectedEndTime`,`actualEndTime`," +
                    "`pausedAt`,`pausedTotalMillis`,`baseAmountCents`,`extraAmountCents`,`discountAmountCents`,`totalAmountCents`," +
                    "`remark`,`syncStatus`,`lastSyncedAt`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        1 -> {
            "INSERT OR REPLACE INTO `order_item` (`id`,`orderId`,`name`,`type`,`quantity`,`unitPriceCents`,`amountCents`,`extendMinutes`) VALUES (?,?,?,?,?,?,?,?)"
        }

        else -> "INSERT OR REPLACE INTO `order_payment` (`id`,`orderId`,`method`,`amountCents`,`sortOrder`,`stage`,`paidAtMillis`,`remark`) VALUES (?,?,?,?,?,?,?,?)"
    }

    public override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when (mProviderAuthority) {
            0 -> {
                var taskWork = value as OrderEntity
                statement.bindString(1, taskWork.id)
                statement.bindString(2, taskWork.orderNo)
                statement.bindString(3, taskWork.publicToken)
                statement.bindString(4, taskWork.clientOrderId)
                statement.bindString(5, taskWork.storeId)
                statement.bindString(6, taskWork.tableId)
                statement.bindString(7, taskWork.tableName)
                // Int fields are widened with toLong because statements bind integers only as
                // 64-bit values.
                statement.bindLong(8, taskWork.peopleCount.toLong())
                statement.bindString(9, taskWork.packageItemId)
                statement.bindString(10, taskWork.packageName)
                // status is stored as its enum constant name, and so is syncStatus at index 22.
                val tmpStatus: String = taskWork.status.name
                statement.bindString(11, tmpStatus)
                statement.bindLong(12, taskWork.startTime)
                statement.bindLong(13, taskWork.expectedEndTime)
                // actualEndTime, pausedAt and lastSyncedAt are optional. A null binds SQL NULL, so
                // the column stays empty instead of being written as 0.
                if (taskWork.actualEndTime == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(
                        14,
                        taskWork.actualEndTime!!
                    )
                }
                if (taskWork.pausedAt == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(
                        15,
                        taskWork.pausedAt!!
                    )
                }
                // The paused total and the four cent amounts are bound exactly as held, with no
                // scaling or rounding.
                statement.bindLong(16, taskWork.pausedTotalMillis)
                statement.bindLong(17, taskWork.baseAmountCents)
                statement.bindLong(18, taskWork.extraAmountCents)
                statement.bindLong(19, taskWork.discountAmountCents)
                statement.bindLong(20, taskWork.totalAmountCents)
                statement.bindString(21, taskWork.remark)
                val tmpSyncString = taskWork.syncStatus.name
                statement.bindString(22,tmpSyncString )
                if (taskWork.lastSyncedAt == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(
                        23,
                        taskWork.lastSyncedAt!!
                    )
                }
                statement.bindLong(24, taskWork.createdAt)
                statement.bindLong(25, taskWork.updatedAt)
                return
            }
            1->{
            // Each item row points to its order through orderId at index 2. extendMinutes is bound
            // as a plain integer.
            var itemEntitys = value as OrderItemEntity
            statement.bindString(1, itemEntitys.id)
            statement.bindString(2, itemEntitys.orderId)
            statement.bindString(3, itemEntitys.name)
            val tmpType: String =
                itemEntitys.type.name
            statement.bindString(4, tmpType)
            statement.bindLong(5, itemEntitys.quantity.toLong())
            statement.bindLong(6, itemEntitys.unitPriceCents)
            statement.bindLong(7, itemEntitys.amountCents)
            statement.bindLong(8, itemEntitys.extendMinutes.toLong())
            return
        }else->{
            val entitysItem = value as OrderPaymentEntity
            statement.bindString(1, entitysItem.id)
            statement.bindString(2, entitysItem.orderId)
            // method is nullable. When it is null, the safe call yields null and index 3 gets SQL
            // NULL; otherwise the enum name is written.
            val list = entitysItem.method
            var nonOrderString = list?.name
            if (nonOrderString == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, nonOrderString)
            }
            statement.bindLong(4, entitysItem.amountCents)
            statement.bindLong(5, entitysItem.sortOrder.toLong())
            // stage is non-null and stored by name, while paidAtMillis binds NULL whenever it is
            // unset.
            val newPrinterId =
                entitysItem.stage.name
            statement.bindString(6, newPrinterId)
            if (entitysItem.paidAtMillis == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(
                    7,
                    entitysItem.paidAtMillis!!
                )
            }
            statement.bindString(8, entitysItem.remark)
            return
        }}
    }

}
