/*
 * Stores orders together with their items and payments, loaded as OrderWithItems. @Transaction on
 * those reads makes the order row and its child rows come from one consistent snapshot.
 * saveOrderWithItems replaces an order's child rows in a single transaction, and the sync queries
 * pick orders whose syncStatus is PENDING, DIRTY or FAILED.
 */
package bo.run.doudou.timer.data.local.dao

import kotlinx.coroutines.flow.Flow
import bo.run.doudou.timer.data.local.entity.OrderWithItems
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity

@Dao
interface OrderDao {
    @Transaction
    @Query("SELECT * FROM `order` WHERE id = :id")
    fun observeOrderWithItems(id: String): Flow<OrderWithItems?>

    @Transaction
    @Query("SELECT * FROM `order` WHERE id = :id")
    suspend fun getOrderWithItems(id: String): OrderWithItems?

    @Transaction
    @Query("SELECT * FROM `order` WHERE status = 'RUNNING' AND tableId = :tableId LIMIT 1")
    suspend fun getRunningOrderByTable(tableId: String): OrderWithItems?

    @Transaction
    @Query("SELECT * FROM `order` WHERE status = 'RUNNING' ORDER BY startTime ASC")
    fun observeRunningOrders(): Flow<List<OrderWithItems>>

    /**
     * Returns the oldest running order first, the same order the running-orders flow uses.
     */
    @Transaction
    @Query("SELECT * FROM `order` WHERE status = 'RUNNING' ORDER BY startTime ASC")
    suspend fun getRunningOrders(): List<OrderWithItems>

    /**
     * The range is half-open, so an order starting exactly at endMillis is excluded. For example,
     * the ranges [0, 86400000) and [86400000, 172800000) never count the same order twice.
     */
    @Transaction
    @Query("SELECT * FROM `order` WHERE startTime >= :startMillis AND startTime < :endMillis ORDER BY startTime DESC")
    fun observeOrdersBetween(startMillis: Long, endMillis: Long): Flow<List<OrderWithItems>>

    @Query("SELECT COUNT(*) FROM `order` WHERE startTime >= :startMillis AND startTime < :endMillis")
    suspend fun countOrdersBetween(startMillis: Long, endMillis: Long): Int

    /**
     * REPLACE removes any row with the same id before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertOrder(order: OrderEntity)

    @Update
    suspend fun updateOrder(order: OrderEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItems(items: List<OrderItemEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: OrderItemEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPayments(payments: List<OrderPaymentEntity>)

    @Query("DELETE FROM order_item WHERE orderId = :orderId")
    suspend fun deleteItemsByOrder(orderId: String)

    @Query("DELETE FROM order_payment WHERE orderId = :orderId")
    suspend fun deletePaymentsByOrder(orderId: String)

    /** 原子写入订单与子项。 */
    @Transaction
    suspend fun saveOrderWithItems(
        order: OrderEntity,
        items: List<OrderItemEntity>,
        payments: List<OrderPaymentEntity>
    ) {
        upsertOrder(order)
        // Old child rows are deleted before the inserts, so items dropped from the order
        // disappear. Inserting first would get the new rows deleted too.
        deleteItemsByOrder(order.id)
        deletePaymentsByOrder(order.id)
        // Empty lists skip the insert, which leaves the order with no items or no payments.
        if (items.isNotEmpty()) insertItems(items)
        if (payments.isNotEmpty()) insertPayments(payments)
    }

    /**
     * Only RUNNING orders move to the new table; finished orders keep their old tableId.
     */
    @Query("UPDATE `order` SET tableId = :newTableId WHERE tableId = :oldTableId AND status = 'RUNNING'")
    suspend fun repointRunningOrders(oldTableId: String, newTableId: String)

    /**
     * FAILED rows are returned again, so each call retries them along with new and changed orders.
     */
    @Transaction
    @Query("SELECT * FROM `order` WHERE syncStatus IN ('PENDING', 'DIRTY', 'FAILED')")
    suspend fun getUnsyncedOrders(): List<OrderWithItems>

    /**
     * The count re-emits whenever the order table changes, for example when an order's syncStatus
     * is updated.
     */
    @Query("SELECT COUNT(*) FROM `order` WHERE syncStatus IN ('PENDING', 'DIRTY', 'FAILED')")
    fun observeUnsyncedCount(): Flow<Int>

    @Query("DELETE FROM order_item")
    suspend fun clearAllItems()

    @Query("DELETE FROM order_payment")
    suspend fun clearAllPayments()

    @Query("DELETE FROM `order`")
    suspend fun clearAllOrders()

    /**
     * Returns null when no order has this clientOrderId. If several orders do, Room returns the
     * first row it reads.
     */
    @Query("SELECT * FROM `order` WHERE clientOrderId = :clientOrderId")
    suspend fun getByClientOrderId(clientOrderId: String): OrderEntity?

    @Query("SELECT * FROM `order` WHERE id = :id")
    suspend fun getOrder(id: String): OrderEntity?

    @Transaction
    suspend fun clearAll() {
        // All three deletes commit or roll back together.
        clearAllOrders()
        clearAllItems()
        clearAllPayments()
    }
}
