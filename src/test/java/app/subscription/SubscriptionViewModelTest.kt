package app.subscription

import android.os.Looper
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import app.StandInContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscription screens' view models, built from the container, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {
    @get:Rule
    val standIn = StandInContainer()
    private val container get() = standIn.container

    private fun signIn() = runBlocking {
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            container.authRepository.sendSmsCode(PHONE)
        } finally {
            System.setOut(stdout)
        }
        val code = Regex("SMS code for $PHONE: (\\d{6})").find(printed.toString())!!.groupValues[1]
        container.authRepository.login(PHONE, code).getOrThrow()
    }

    /** Runs the main looper (and its clock) until [read] gives a value [done] accepts. */
    private fun <T> awaitMain(read: () -> T, done: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read().let { if (done(it)) return it }
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun redeemingAnActivationCodeIsRefused() = runBlocking {
        signIn()
        val cached = container.subscriptionRepository.loadSubscription()
        val viewModel = RedeemViewModel(
            container.subscriptionRepository2.value, container.subscriptionRepository, container.tokenStore, container.clock,
        )
        val event = async(start = CoroutineStart.UNDISPATCHED) { viewModel.events.first() }

        ExchangeCoroutine(viewModel, "DDJS-AB12-CD34-EF56", container.tokenStore.getStoreId()!!).run()

        assertEquals(RedeemError("激活码无效或已被使用"), event.await())
        assertFalse(viewModel.busy.value)
        assertEquals(cached, container.subscriptionRepository.loadSubscription())
    }

    @Test
    fun refreshReplacesACachedPaidPlanWithTheFreePlanTheBackendReports() {
        signIn()
        val storeId = container.tokenStore.getStoreId()!!
        val now = System.currentTimeMillis()
        runBlocking {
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

        val shown = awaitMain({ viewModel.uiState.value }) { it.subscription?.plan == SubscriptionPlan.FREE && !it.isRefreshing }
        assertEquals(SubscriptionPlan.FREE, shown.subscription?.plan)
        assertEquals(10, shown.subscription?.maxTables)
        assertFalse(shown.isRefreshing)
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
