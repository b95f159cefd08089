/*
 * Exercises the Room database in memory: one test saves an order with its items and a payment,
 * watches the unsynced count flow react, reads the order back through the domain mapper, moves it
 * to another table, and clears all orders. The count is collected on another dispatcher into a
 * channel, so the test can wait on each emission in order with a timeout. Each test gets a fresh
 * database, closed after it runs.
 */
package bo.run.doudou.timer.data.local

import androidx.room.Room
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.PaymentMethod
import bo.run.doudou.timer.domain.model.SyncStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.toDomain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * In memory, so nothing persists between tests; allowMainThreadQueries lets non-suspending DAO
     * calls run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    /**
     * A RUNNING order with sync status PENDING and an amount of 3500, so it counts as unsynced and
     * is found as its table's running order.
     */
    private fun order(id: String, tableId: String) = OrderEntity(
        id, "N-$id", "tok", "client-$id", "local_store", tableId, "A1", 2, "item_preset_60", "1小时",
        OrderStatus.RUNNING, 1_000L, 3_601_000L, null, null, 0L, 3000L, 500L, 0L, 3500L, "",
        SyncStatus.PENDING, null, 1_000L, 1_000L,
    )

    @Test
    fun orderIsSavedWithItemsAndPaymentsAndFlowsSeeWrites() = runBlocking {
        // An unlimited channel means the collector's send never suspends, and no emission is lost
        // while the test is busy.
        val counts = Channel<Int>(Channel.UNLIMITED)
        val watcher = launch(Dispatchers.Default) { db.orderDao().observeUnsyncedCount().collect { counts.send(it) } }
        // An empty database emits 0 first; the timeout fails the test instead of hanging it if no
        // value comes.
        assertEquals(0, withTimeout(5_000) { counts.receive() })

        db.orderDao().saveOrderWithItems(
            order("o1", "t1"),
            listOf(
                OrderItemEntity("i1", "o1", "1小时", ChargeItemType.TIMED_PACKAGE, 1, 3000L, 3000L),
                OrderItemEntity("i2", "o1", "茶水", ChargeItemType.COMMON_FEE, 1, 500L, 500L),
            ),
            listOf(OrderPaymentEntity("p1", "o1", PaymentMethod.CASH, 1000L, 0)),
        )
        // Saving one pending order makes the flow emit 1.
        assertEquals(1, withTimeout(5_000) { counts.receive() })
        // The collect never ends by itself, so without the cancel runBlocking would wait forever.
        watcher.cancel()

        val running = db.orderDao().getRunningOrderByTable("t1")!!.toDomain()
        assertEquals("o1", running.id)
        assertEquals(listOf("i1", "i2"), running.items.map { it.id })
        // The order's 3500 less the 1000 cash payment leaves 2500.
        assertEquals(Money(2500), running.remainingAmount)

        // The running order moves from t1 to t9, so t1 no longer has one.
        db.orderDao().repointRunningOrders("t1", "t9")
        assertNull(db.orderDao().getRunningOrderByTable("t1"))
        assertEquals("o1", db.orderDao().getRunningOrderByTable("t9")?.order?.id)

        db.orderDao().clearAll()
        assertNull(db.orderDao().getOrderWithItems("o1"))
    }
}
