/*
 * Holds the subscription screen state and refreshes it from the server. uiState merges the stored
 * store, the saved subscription, a loading flag and the last entrust status into one StateFlow.
 * refreshSubscription fetches the store package and the entrust status, saves the converted
 * subscription and updates those flags, and uiState follows through the repository and the
 * MutableStateFlows. Failures reach the screen as strings on errors.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.SubscriptionRepository2
import app.store.PrefsStore
import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto
import bo.run.doudou.timer.data.remote.dto.SubscriptionDto
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.Clock

class SubscriptionViewModel(
    storeRepository: StoreRepository,
    private val subscriptionRepository: SubscriptionRepository,
    val mallRepository: SubscriptionRepository2,
    private val tokenStore: PrefsStore,
    private val clock: Clock,
) : ViewModel() {
    val loadingState = MutableStateFlow(false)
    val entrustStatus = MutableStateFlow<EntrustStatusDto?>(null)
    /**
     * A buffer of one lets tryEmit return without suspending; a message sent with no collector is
     * dropped, and so is one sent while the buffer is full.
     */
    val errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val packageEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errors: Flow<String> = errorEvents
    val packages: Flow<String> = packageEvents
    /**
     * Eagerly starts collecting at once in viewModelScope and shows the initial state until all
     * four sources have emitted. The initial state has an empty store, no subscription, no loading
     * and no entrust status. A null store is replaced by Store.empty().
     */
    val uiState: StateFlow<SubscriptionUiState> = combine(
        storeRepository.observeStore(),
        subscriptionRepository.observe(),
        loadingState,
        entrustStatus,
    ) { store, subscription, loading, status ->
        SubscriptionUiState(store ?: Store.empty(), subscription, loading, status)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        SubscriptionUiState(Store.empty(), null, false, null),
    )

    fun refreshSubscription() {
        // Without a stored store id nothing is fetched and the loading flag is never set.
        val storeId = tokenStore.getStoreId() ?: return
        viewModelScope.launch {
            loadingState.value = true
            val startedAt = System.currentTimeMillis()
            // Failures are caught, so a failed package call still lets the entrust fetch and the
            // loading reset run.
            val storePackage = runCatching { mallRepository.getStorePackage(storeId) }
            storePackage.getOrNull()?.let {
                saveSubscription(mallRepository.toSubscriptionDto(it).toSubscription())
            }
            // Uses the exception message, or a fixed text when it is null.
            storePackage.exceptionOrNull()?.let { errorEvents.tryEmit(it.message ?: "刷新套餐失败") }

            val entrustResult = runCatching { mallRepository.getEntrustStatus() }
            // A failed entrust call keeps the previous status.
            entrustResult.getOrNull()?.let { entrustStatus.value = it }

            // Keep the loading indicator visible for at least 600 ms
            val elapsed = System.currentTimeMillis() - startedAt
            // If 250 ms have passed, it waits 350 ms more; after 800 ms it waits none.
            if (elapsed < 600L) {
                delay(600L - elapsed)
            }
            loadingState.value = false
        }
    }

    private suspend fun saveSubscription(subscription: Subscription) {
        subscriptionRepository.saveSubscription(subscription)
    }

    private fun SubscriptionDto.toSubscription(): Subscription {
        // A missing storeId becomes an empty string, a missing maxDevices becomes 1 and a missing
        // maxTables becomes 10. cachedAtMillis records the time of conversion.
        return Subscription(
            id = id,
            storeId = storeId.orEmpty(),
            plan = SubscriptionPlan.fromApi(plan),
            status = SubscriptionStatus.fromApi(status),
            startedAtMillis = t0_2.o(startedAt),
            expiredAtMillis = t0_2.o(expiredAt),
            maxDevices = maxDevices ?: 1,
            maxTables = maxTables ?: 10,
            cachedAtMillis = System.currentTimeMillis(),
        )
    }
}
