/*
 * Builds RedeemViewModel and SubscriptionViewModel directly from the container the app builds and
 * checks them against the local backend server. The redeem test runs ExchangeCoroutine itself and
 * collects the first event. The refresh test seeds a cached paid plan, then lets awaitMain drive
 * the main looper until the view model's state shows what the server reports. Both sign in first
 * through AppStart so the token store holds a store id.
 */
package app.subscription

import android.os.Looper
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import bo.run.doudou.timer.AppStart
import bo.run.doudou.timer.BackendStandIn
import bo.run.doudou.timer.DoudouApp
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subscription screens' view models, built from the container the app builds, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    private val app = RuntimeEnvironment.getApplication() as DoudouApp
    private val container = app.container

    /** Runs the main looper (and its clock) until [read] gives a value [done] accepts. */
    private fun <T> awaitMain(read: () -> T, done: (T) -> Boolean): T {
        // Runs at most 200 rounds. Each moves the main looper's clock 50 ms and sleeps 10 ms for
        // background threads. If done never accepts a value, the last read is returned for the
        // caller's assertion to fail on.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun redeemingAnActivationCodeIsRefused() = runBlocking {
        AppStart.signIn(app)
        val cached = container.subscriptionRepository.loadSubscription()
        val viewModel = RedeemViewModel(
            container.subscriptionRepository2.value, container.subscriptionRepository, container.tokenStore, container.clock,
        )
        // UNDISPATCHED runs the collector up to its first suspension right away, so it already
        // waits on events before the exchange runs.
        val event = async(start = CoroutineStart.UNDISPATCHED) { viewModel.events.first() }

        ExchangeCoroutine(viewModel, "DDJS-AB12-CD34-EF56", container.tokenStore.getStoreId()!!).run()

        assertEquals(RedeemError("激活码无效或已被使用"), event.await())
        assertFalse(viewModel.busy.value)
        // A refused code leaves the cached subscription as it was.
        assertEquals(cached, container.subscriptionRepository.loadSubscription())
    }

    @Test
    fun refreshReplacesACachedPaidPlanWithTheFreePlanTheBackendReports() {
        val storeId = AppStart.signIn(app)
        val now = System.currentTimeMillis()
        runBlocking {
            // A paid STORE plan, active for one more day and cached just now, so the screen first
            // shows it from the cache.
            container.subscriptionRepository.saveSubscription(
                Subscription("s1", storeId, SubscriptionPlan.STORE, SubscriptionStatus.ACTIVE, 0L, now + 86_400_000L, 1, 20, now),
            )
        }
        val viewModel = SubscriptionViewModel(
            container.storeRepository, container.subscriptionRepository, container.subscriptionRepository2.value,
            container.tokenStore, container.clock,
        )
        assertEquals(SubscriptionPlan.STORE, awaitMain({ viewModel.uiState.value.subscription?.plan }) { it != null })

        viewModel.refreshSubscription()

        // Both conditions are awaited, since the plan can change before isRefreshing clears.
        val shown = awaitMain({ viewModel.uiState.value }) { it.subscription?.plan == SubscriptionPlan.FREE && !it.isRefreshing }
        assertEquals(SubscriptionPlan.FREE, shown.subscription?.plan)
        // The 10 tables come from the free plan as the server reports it.
        assertEquals(10, shown.subscription?.maxTables)
        assertFalse(shown.isRefreshing)
    }
}
