package app.table.manage

import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import app.StandInContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The subscription's table limit in TableViewModel's add action; a disabled table frees its slot. */
@RunWith(RobolectricTestRunner::class)
class TableViewModelTest {
    @get:Rule
    val standIn = StandInContainer()
    private val container get() = standIn.container

    @Test
    fun addingIsRefusedOnceEnabledTablesReachMaxTables() = runBlocking {
        val vm = TableViewModel(
            container.tableSyncRepository, container.storeRepository, container.subscriptionRepository,
            container.orderService, container.eventRepository,
        )
        vm.addTableAction("A01")
        assertEquals("当前套餐不可启用桌台，请升级套餐", vm.error.value)

        container.subscriptionRepository.saveSubscription(
            Subscription("s1", "store-1", SubscriptionPlan.FREE, SubscriptionStatus.ACTIVE, 0L, 0L, 1, 2, System.currentTimeMillis()),
        )
        vm.addTableAction("A01")
        assertEquals("桌台已添加", vm.error.value)
        vm.addTableAction("A02")
        vm.addTableAction("A03")
        assertEquals("可启用桌台已达套餐上限（2 个），请先停用其他桌台或升级套餐", vm.error.value)
        assertEquals(listOf("A01", "A02"), container.tableSyncRepository.getAllTables().map { it.name })

        // A disabled table no longer counts against the limit.
        toggleTable(vm, container.tableSyncRepository.getAllTables().first(), false)
        vm.addTableAction("A03")
        assertEquals("桌台已添加", vm.error.value)
        assertEquals(listOf(false, true, true), container.tableSyncRepository.getAllTables().map { it.enabled })
    }
}
