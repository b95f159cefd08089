package app.order

import app.di.AppModule
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Opening a table through the start-order view model, as the factory builds it. */
@RunWith(RobolectricTestRunner::class)
class OpenTableTest {
    private val container = run {
        System.setProperty("doudou.api.baseUrl", "http://127.0.0.1:9/api/")
        AppModule(RuntimeEnvironment.getApplication())
    }
    private val viewModel = with(container) {
        PrintReceiptViewModel(
            tableSyncRepository, chargeItemRepository.value, orderService, storeRepository, subscriptionRepository,
            printerRepository.value, authRepository, orderSyncer, clock, eventRepository,
        )
    }
    private val table = Table("t1", "store-1", "A1", 1, true)
    private val hour = ChargeItem("c1", "store-1", "1小时", ChargeItemType.TIMED_PACKAGE, 60, Money(3000), true, 1)

    @After
    fun stop() {
        System.clearProperty("doudou.api.baseUrl")
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private suspend fun subscribe(status: SubscriptionStatus, expiredAt: Long) {
        val now = System.currentTimeMillis()
        container.subscriptionRepository.saveSubscription(
            Subscription("s1", "store-1", SubscriptionPlan.STORE, status, 0L, expiredAt, 1, 20, now),
        )
    }

    @Test
    fun openingIsRefusedUnlessEntitled() = runBlocking {
        viewModel.openTable(table, hour, "", true)
        assertEquals("登录状态异常，请重新登录后再开台", viewModel.statusReadOnly.value.error)

        container.tokenStore.setJwtToken("token")
        subscribe(SubscriptionStatus.ACTIVE, System.currentTimeMillis() - 60_000L)
        viewModel.openTable(table, hour, "", true)
        assertEquals("订阅已过期，无法新开台", viewModel.statusReadOnly.value.error)
        assertNull(container.orderService.findRunningOrderByTable("t1"))

        subscribe(SubscriptionStatus.ACTIVE, System.currentTimeMillis() + 86_400_000L)
        viewModel.openTable(table, hour, "", true)
        val created = viewModel.statusReadOnly.value.createdOrderId
        assertNotNull(created)
        assertEquals(created, container.orderService.findRunningOrderByTable("t1")?.id)

        // A table can't have two running orders.
        viewModel.openTable(table, hour, "", true)
        assertEquals("该桌台已有进行中订单", viewModel.statusReadOnly.value.error)
        assertEquals(1, container.orderService.listRunningOrders().size)
    }
}
