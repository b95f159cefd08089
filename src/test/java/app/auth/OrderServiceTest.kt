package app.auth

import androidx.room.Room
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.runBlocking
import network.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrderServiceTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val service = OrderService(db.orderDao(), Clock(), null, null, null)

    @After
    fun close() = db.close()

    private fun table(id: String, name: String) = Table(id, "store-1", name, 1, true)

    @Test
    fun aTableHoldsOneRunningOrder() = runBlocking {
        val hour = ChargeItem("c1", "store-1", "1小时", ChargeItemType.TIMED_PACKAGE, 60, Money(3000), true, 1)
        val a = table("t1", "A1")
        val b = table("t2", "B1")

        val first = service.startOrder(a, hour, "", "store-1", 0, false)
        assertEquals(OrderStatus.RUNNING, first.status)
        assertEquals(Money(3000), first.totalAmount)
        // What opening a table checks first: A1 already has its running order.
        assertEquals(first.id, service.findRunningOrderByTable("t1")?.id)
        assertNull(service.findRunningOrderByTable("t2"))

        val second = service.startOrder(b, hour, "", "store-1", 0, false)
        val refused = runCatching { service.changeTable(second.id, a) }.exceptionOrNull()
        assertEquals("该桌台已有进行中订单", refused?.message)
        assertEquals(second.id, service.findRunningOrderByTable("t2")?.id)
        assertEquals(first.id, service.findRunningOrderByTable("t1")?.id)
    }
}
