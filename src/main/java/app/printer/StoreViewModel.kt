/*
 * Holds the store settings screen state. The store profile and the cached subscription are
 * StateFlows shared from repository flows, while the status message, diagnostics, saving flag and
 * table list are MutableStateFlows written by this class and by the top-level job functions. Each
 * profile save copies storeState.value, changes some fields, calls saveStoreProfile and turns the
 * SyncResult into status text through saveResultMessage, so saves build on Store.empty() until a
 * store has been emitted.
 */
package app.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.QrTableInfo
import app.auth.ReviewRepository
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.SyncResult
import app.auth.TableSyncRepository
import app.store.PrefsStore
import app.sync.OrderSyncer
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto
import bo.run.doudou.timer.domain.model.Money
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapper.toSubscription
import network.Clock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StoreViewModel(
    val storeRepository: StoreRepository,
    private val subscriptionRepo: SubscriptionRepository,
    internal val authRepository: AuthRepository,
    internal val syncManager: OrderSyncer,
    private val tokenStore: PrefsStore,
    val reviewRepository: ReviewRepository,
    internal val tableRepository: TableSyncRepository,
    internal val api: DoudouApi,
    private val clock: Clock,
) : ViewModel() {
    /**
     * Read once when the view model is built; a missing preference becomes the empty string.
     */
    val phone: String = tokenStore.getPrefs().getString("phone", null).orEmpty()

    /**
     * Null emissions are dropped, so the value is Store.empty() or the last real store; upstream
     * stays active for 5,000 ms after the last collector leaves.
     */
    val storeState: StateFlow<Store> = storeRepository.observeStore().filterNotNull().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Store.empty())
    /**
     * A missing row maps to null, so collectors see null both before loading and when nothing is
     * cached.
     */
    val subscriptionState: StateFlow<Subscription?> =
        subscriptionRepo.subscriptionDao.observe().map { it?.toSubscription() }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val packageName: String = "com.example.timer"

    val versionName: String = "1.9.31(93)"

    val apiBaseUrl: String = "https://api.example/api/"

    /**
     * refreshSubscriptionIfNeeded reads loading to decide whether to launch.
     */
    internal val mutableDiagnostics = MutableStateFlow(DiagnosticsState(loading = false))
    val diagnostics: StateFlow<DiagnosticsState> = mutableDiagnostics.asStateFlow()

    val savedMessage = MutableStateFlow<ReviewCreditSummaryDto?>(null)

    internal val mutableSaving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = mutableSaving.asStateFlow()

    /**
     * Public and mutable so the top-level save jobs can set it; screens read statusMessage.
     */
    val mutableStatusMessage = MutableStateFlow<String?>(null)
    val statusMessage: StateFlow<String?> = mutableStatusMessage.asStateFlow()

    private val mutableTables = MutableStateFlow<List<QrTableInfo>>(emptyList())
    val tables: StateFlow<List<QrTableInfo>> = mutableTables.asStateFlow()

    suspend fun loadCachedSubscriptionSummary(): String {
        val result = runCatching { subscriptionRepo.loadSubscription() }
        val now = clock.nowMillis()
        // A failed load becomes failure text that carries the exception message, or the simple
        // class name when the message is null; nothing is rethrown.
        return result.fold(
            onSuccess = { subscription ->
                if (subscription == null) "无缓存"
                else {
                    // Whole minutes since caching; a cache time ahead of the clock gives 0. For
                    // example, 150 minutes shows as 2 hours (150 / 60) and 45 stays 45 minutes.
                    val elapsed = ((now - subscription.cachedAtMillis) / 60_000)
                        .coerceAtLeast(0)
                    val age = if (elapsed < 60) "$elapsed 分钟前" else "${elapsed / 60} 小时前"
                    "${subscription.plan.apiValue}/${subscription.status.apiValue} 到期 ${
                        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(subscription.expiredAtMillis))
                    } 缓存于 $age"
                }
            },
            onFailure = { throwable -> "读取失败：${throwable.message ?: throwable::class.java.simpleName}" },
        )
    }

    /**
     * If fetchTables throws, the exception propagates and tables keeps its previous list.
     */
    suspend fun loadStores(): List<QrTableInfo> = storeRepository.fetchTables().also {
        mutableTables.value = it
    }

    /**
     * Prefers the stored id from preferences, then the current store's id, then a dash. For
     * example, a blank prefs id and a store id of "s1" give "s1".
     */
    fun getPhoneOrDefault(): String =
        tokenStore.getStoreId().takeIf { !it.isNullOrBlank() }
            ?: storeState.value.id.takeUnless { it.isBlank() }
            ?: "—"

    /**
     * startTime is stored untrimmed, and every field not listed comes from the current storeState
     * value.
     */
    internal suspend fun saveStore(
        visible: Boolean,
        startTime: String,
        endTime: String,
        zone: String,
        notifyEnabled: Boolean,
        pushEnabled: Boolean,
    ): SyncResult = storeRepository.saveStoreProfile(
        storeState.value.copy(
            tableQrcodeEnabled = visible,
            qrcodeLogo = startTime,
            // Trimmed values are capped at 32 characters.
            qrcodeCaptionLine1 = endTime.trim().take(32),
            qrcodeCaptionLine2 = zone.trim().take(32),
            selfStartEnabled = notifyEnabled,
            selfPauseEnabled = pushEnabled,
        ),
    )

    /**
     * The timing rules of the timing settings screen, saved into the store profile; the result
     * becomes the status message. The parameters carry that screen's names: postLightSeconds is the
     * session cap in minutes, leadWarnSeconds the reminder lead, pauseDelaySeconds and
     * resumeWarmUpSeconds the overtime free and step minutes, autoSaveSeconds the free minutes and
     * billingIncrementCents the overtime step fee.
     */
    suspend fun saveInputs(
        postLightSeconds: Int,
        leadWarnSeconds: Int,
        pauseDelaySeconds: Int,
        resumeWarmUpSeconds: Int,
        autoSaveSeconds: Int,
        billingIncrementCents: Money,
    ) {
        // The values are stored as given, with no range check, and only the cents of the Money
        // value are kept.
        val store = storeState.value.copy(
            maxSessionMinutes = postLightSeconds, remindBeforeMinutes = leadWarnSeconds,
            overtimeFreeMinutes = pauseDelaySeconds, overtimeStepMinutes = resumeWarmUpSeconds,
            freeMinutes = autoSaveSeconds, overtimeStepFeeCents = billingIncrementCents.cents,
        )
        mutableStatusMessage.value = saveResultMessage(storeRepository.saveStoreProfile(store))
    }

    fun refreshSubscriptionIfNeeded() {
        // Skipped entirely while diagnostics report loading; the three steps run in order inside
        // one coroutine.
        if (!mutableDiagnostics.value.loading) viewModelScope.launch {
            // The diagnostics card's checks first, so it shows them even when the store refresh throws.
            TableSyncCoroutine(this@StoreViewModel).run()
            // Runs only after TableSyncCoroutine returns; an exception here skips the subscription
            // refresh.
            storeRepository.syncStoreProfile()
            authRepository.refreshSubscription()
        }
    }

    /**
     * Signs out on this device through the first commit's ResetSettingsLambda.
     */
    suspend fun signOut() = ResetSettingsLambda(this).run()

    /**
     * The action confirmed on the settings screen: the sign-out above.
     */
    suspend fun performConfirmedAction() = signOut()

    /**
     * The when has no else, so it compiles only while Success and LocalOnly cover every SyncResult
     * case.
     */
    fun saveResultMessage(result: SyncResult): String = when (result) {
        SyncResult.Success -> "设置已保存并同步云端"
        is SyncResult.LocalOnly -> "已保存到本机，云端同步失败，请联网后重新保存"
    }
}
