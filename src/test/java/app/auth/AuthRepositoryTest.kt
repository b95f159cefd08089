package app.auth

import app.store.Allowed
import app.store.BlockedState
import app.store.Expired
import app.store.LoginStateError
import app.store.Unverified
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.StandInContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AuthRepository as the app's container builds it. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    @get:Rule
    val standIn = StandInContainer()
    private val container get() = standIn.container

    private fun subscription(status: SubscriptionStatus, expiredAt: Long, cachedAt: Long) = Subscription(
        "s1", "store-1", SubscriptionPlan.STORE, status, 0L, expiredAt, 1, 20, cachedAt,
    )

    @Test
    fun entitlementFollowsTheCachedSubscription() = runBlocking {
        val auth = container.authRepository
        val subscriptions = container.subscriptionRepository
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        assertEquals(LoginStateError, auth.getEntitlementState())

        container.tokenStore.setJwtToken("token")
        assertEquals(Unverified, auth.getEntitlementState())

        subscriptions.saveSubscription(subscription(SubscriptionStatus.ACTIVE, now + 30 * day, now))
        assertEquals(Allowed, auth.getEntitlementState())

        // Cached more than 7 days ago: no longer trusted, whatever it says.
        subscriptions.saveSubscription(subscription(SubscriptionStatus.ACTIVE, now + 30 * day, now - 8 * day))
        val stale = auth.getEntitlementState()
        assertEquals(Unverified, stale)
        assertTrue(stale is BlockedState)

        subscriptions.saveSubscription(subscription(SubscriptionStatus.ACTIVE, now - day, now))
        assertEquals(Expired, auth.getEntitlementState())
        subscriptions.saveSubscription(subscription(SubscriptionStatus.CANCELLED, now + 30 * day, now))
        assertEquals(Expired, auth.getEntitlementState())
    }

    @Test
    fun loginAgainstTheBackendKeepsTokenStoreAndSubscription() = runBlocking {
        val auth = container.authRepository
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        val sent = try {
            auth.sendSmsCode(PHONE)
        } finally {
            System.setOut(stdout)
        }
        assertTrue(sent.isSuccess)
        val code = Regex("SMS code for $PHONE: (\\d{6})").find(printed.toString())!!.groupValues[1]

        assertEquals("验证码错误", auth.login(PHONE, "%06d".format((code.toInt() + 1) % 1_000_000)).exceptionOrNull()?.message)
        assertFalse(auth.isLoggedIn())

        assertTrue(auth.login(PHONE, code).getOrThrow().isNewlyRegistered)
        assertTrue(auth.isLoggedIn())
        val prefs = container.tokenStore.getPrefs()
        assertFalse(prefs.getString("refresh_token", null).isNullOrBlank())
        assertEquals(PHONE, prefs.getString("phone", null))
        // The container's own DoudouApi now signs its calls with the kept token and store.
        val profile = container.api.getStoreProfile()
        assertTrue(profile.isSuccess)
        assertEquals(profile.data.id, container.tokenStore.getStoreId())
        assertEquals(profile.data.name, container.database.storeDao().get()?.name)
        assertEquals(SubscriptionPlan.FREE, container.subscriptionRepository.loadSubscription()?.plan)
        assertEquals(Allowed, auth.getEntitlementState())
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
