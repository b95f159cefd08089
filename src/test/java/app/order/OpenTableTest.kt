/*
 * Checks that opening a table through PrintReceiptViewModel is refused until the store is signed
 * in and has a usable subscription. subscribe writes a plan straight into the subscription
 * repository's cache. refusal calls openTable and reads the error it leaves in statusReadOnly. The
 * test walks through each refusal in turn and ends by checking that no running order was created
 * for the table.
 */
package app.order

import bo.run.doudou.timer.BackendStandIn
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.domain.model.Table
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Opening a table through the start-order view model, on the container the app builds: the subscription guard. */
@RunWith(RobolectricTestRunner::class)
class OpenTableTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    private val container = (RuntimeEnvironment.getApplication() as DoudouApp).container
    private val viewModel = with(container) {
        PrintReceiptViewModel(
            tableSyncRepository, chargeItemRepository.value, orderService, storeRepository, subscriptionRepository,
            printerRepository.value, authRepository, orderSyncer, clock, eventRepository,
        )
    }
    private val table = Table("t-open", "store-1", "A1", 1, true)
    private val hour = ChargeItem("c1", "store-1", "1小时", ChargeItemType.TIMED_PACKAGE, 60, Money(3000), true, 1)

    /** Caches a store plan [cachedAgo] ms ago that ends at [expiredAt]. */
    private suspend fun subscribe(status: SubscriptionStatus, expiredAt: Long, cachedAgo: Long = 0L) {
        // The last Subscription argument is when the plan was cached, which is now less cachedAgo.
        val now = System.currentTimeMillis()
        container.subscriptionRepository.saveSubscription(
            Subscription("s1", "store-1", SubscriptionPlan.STORE, status, 0L, expiredAt, 1, 20, now - cachedAgo),
        )
    }

    private suspend fun refusal(): String? {
        viewModel.openTable(table, hour, "", true)
        // The error is read as soon as openTable returns, so the refusal must already be in
        // statusReadOnly by then.
        return viewModel.statusReadOnly.value.error
    }

    @Test
    fun openingIsRefusedUnlessEntitled() = runBlocking {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        // No session token is set yet, so the login-state refusal comes first.
        assertEquals("登录状态异常，请重新登录后再开台", refusal())

        // With a token set, the refusals that follow come from the subscription check.
        container.tokenStore.setJwtToken("token")
        // A plan cached more than 7 days ago is no longer trusted, whatever it says.
        subscribe(SubscriptionStatus.ACTIVE, now + 30 * day, cachedAgo = 8 * day)
        assertEquals("暂时无法校验订阅授权，请检查网络后下拉刷新", refusal())
        // Expired by its end time, or cancelled before it.
        subscribe(SubscriptionStatus.ACTIVE, now - 60_000L)
        // This plan ended a minute ago and was cached just now.
        assertEquals("订阅已过期，无法新开台", refusal())
        subscribe(SubscriptionStatus.CANCELLED, now + 30 * day)
        // CANCELLED is refused with the same message even with 30 days left on the plan.
        assertEquals("订阅已过期，无法新开台", refusal())
        // None of the refused attempts created a running order on the table.
        assertNull(container.orderService.findRunningOrderByTable("t-open"))
    }
}
