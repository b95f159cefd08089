/*
 * Holds the shared state of the redeem coroutines. The coroutines write a busy flag and an event
 * stream through the internal mutable flows, and other code reads them through read-only views.
 * saveSubscription maps a server subscription to the domain model and stores it.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import app.auth.SubscriptionRepository
import app.auth.SubscriptionRepository2
import app.store.PrefsStore
import bo.run.doudou.timer.data.remote.dto.SubscriptionDto
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import network.Clock

internal class RedeemViewModel(
    val mallRepository: SubscriptionRepository2,
    private val subscriptionRepository: SubscriptionRepository,
    val tokenStore: PrefsStore,
    private val clock: Clock
) : ViewModel() {

    internal val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    /**
     * With no replay, any event emitted while nobody collects is lost. The buffer of 4 lets
     * tryEmit succeed while collectors are up to four events behind.
     */
    internal val _events = MutableSharedFlow<RedeemState>(extraBufferCapacity = 4)
    val events: Flow<RedeemState> = _events.asSharedFlow()

    /**
     * Maps the server subscription to the domain model (1 device and 10 tables when
     * the server gives no limit) and stores it.
     */
    suspend fun saveSubscription(dto: SubscriptionDto) {
        // A missing storeId becomes an empty string. The last argument stamps the save time from
        // System.currentTimeMillis, not from clock.
        val subscription = Subscription(
            dto.id,
            dto.storeId ?: "",
            SubscriptionPlan.fromApi(dto.plan),
            SubscriptionStatus.fromApi(dto.status),
            t0_2.o(dto.startedAt),
            t0_2.o(dto.expiredAt),
            dto.maxDevices ?: 1,
            dto.maxTables ?: 10,
            System.currentTimeMillis()
        )
        subscriptionRepository.saveSubscription(subscription)
    }
}
