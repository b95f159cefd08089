/*
 * Builds the table board's UI state by combining the store, tables, today's and running orders,
 * the subscription, two alert flows, the filter chips and a one-second ticker into a
 * TableBoardLoader result. On creation it runs a forced server check: checkConnection holds
 * noticeMutex, syncs orders and then everything else, may refresh the subscription, and sets
 * loadState. It also runs a notice queue. enqueueNotice drops duplicates and notices shown too
 * recently, showNextNotice shows one notice at a time while active is true, and a pausable timer
 * dismisses each one when its time runs out.
 */
package app.dashboard

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.DashboardMessageRepository
import app.auth.OrderService
import app.auth.StoreRepository
import app.auth.SubscriptionRepository
import app.auth.TableSyncRepository
import app.prefs.DashboardNoticeStore
import app.store.BlockedState
import app.store.GraceState
import app.sync.OrderSyncer
import app.sync.SyncSummary
import bo.run.doudou.timer.domain.model.Store
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.toDomain
import mapper.toSubscription
import network.Clock
import network.NetworkStatus
import java.util.TimeZone

class DashboardViewModel(
    storeRepository: StoreRepository,
    tableRepository: TableSyncRepository,
    private val orderRepository: OrderService,
    subscriptionRepository: SubscriptionRepository,
    private val authRepository: AuthRepository,
    private val syncManager: OrderSyncer,
    val networkMonitor: NetworkStatus,
    private val clock: Clock,
    val dashboardMessageRepository: DashboardMessageRepository,
    private val dashboardNoticePrefs: DashboardNoticeStore
) : ViewModel() {
    private val _currentPlanInfo = MutableStateFlow<GetCurrentPlanInfoUseCase.PlanInfo?>(null)
    val currentPlanInfo: StateFlow<GetCurrentPlanInfoUseCase.PlanInfo?> = _currentPlanInfo.asStateFlow()

    /**
     * Set true only while the check started in init runs, and reset after it finishes or throws.
     */
    private val _isConnectingToServer = MutableStateFlow(false)
    val isConnectingToServer: StateFlow<Boolean> = _isConnectingToServer.asStateFlow()

    /**
     * UNKNOWN until the first checkConnection finishes; after that it is CONNECTED only when both
     * syncs fully succeeded, otherwise FAILED.
     */
    internal val _loadState = MutableStateFlow(LoadState.UNKNOWN)
    val loadState: StateFlow<LoadState> = _loadState.asStateFlow()

    private val _syncAlert = MutableStateFlow<SyncAlert?>(null)

    private val _networkAlert = MutableStateFlow<SyncAlert?>(null)

    val dismissedAlerts = MutableStateFlow(false)

    // The chips picked on the board; null shows all.
    private val statusFilter = MutableStateFlow<TableStatusFilter?>(null)
    /**
     * Set by selectPrefixFilter. Both filters feed the combine only to trigger a rebuild; their
     * current values are read directly when the loader is built.
     */
    private val prefixFilter = MutableStateFlow<String?>(null)

    val refreshing = MutableStateFlow(false)

    // A message for the board to show once as a toast; the board clears it after showing.
    val planMutable = MutableStateFlow<String?>(null)

    var pollJob: Job? = null

    private val _currentNotice = MutableStateFlow<DashboardNotice?>(null)
    val currentNotice: StateFlow<DashboardNotice?> = _currentNotice.asStateFlow()

    // Serializes server connection checks.
    internal val noticeMutex = Mutex()
    /**
     * FIFO of notices waiting to be shown; the current notice is removed from it when shown.
     */
    private val pendingNotices = ArrayList<DashboardNotice>()
    /**
     * Ids of queued notices plus the one on screen, so enqueueNotice can drop duplicates; an id is
     * freed on dismiss or removeNotice.
     */
    private val queuedNoticeIds = mutableSetOf<String>()
    /**
     * Milliseconds left for the current notice. pauseTimer reduces it by the elapsed time and
     * startTimer resumes with what is left.
     */
    internal var remainingNoticeDurationMs: Long = 0L
    internal var noticeTimerJob: Job? = null
    /**
     * Elapsed-realtime value when the timer last started; 0 means no timer is running, so
     * pauseTimer has nothing to subtract.
     */
    internal var noticeStartedAtMs: Long = 0L
    /**
     * Notices are shown and timed only while this is true; showNextNotice and startTimer both
     * check it.
     */
    var active: Boolean = false

    /**
     * Wall-clock time of the last subscription refresh, used by shouldSyncNow to throttle
     * refreshes.
     */
    private var lastEntitlementCheckMs: Long = 0L

    var lastNoticesFetchAt: Long = 0L

    // Emits the current time periodically to drive time-dependent board state.
    private val ticker: Flow<Long> = flow {
        while (true) {
            // boardState turns each value into the instant of local midnight by subtracting (now +
            // zone offset) mod 86,400,000. For example, at UTC+8 with now = 100,000,000:
            // 128,800,000 mod 86,400,000 = 42,400,000, so dayStart = 57,600,000. The day's order
            // query is therefore switched only when the date changes.
            emit(System.currentTimeMillis())
            delay(1_000L)
        }
    }

    /**
     * The alert flows and the ticker are combined here, so each change rebuilds the state.
     */
    private val boardState = combine(
        storeRepository.observeStore(),
        tableRepository.tableDao.observeAll().map { tables -> tables.map { it.toDomain() } },
        combine(
            combine(
                ticker
                    .map { now -> now - (now + TimeZone.getDefault().getOffset(now)) % 86_400_000L }
                    .distinctUntilChanged()
                    .flatMapLatest { dayStart -> orderRepository.observeOrdersForDay(dayStart) },
                orderRepository.orderDao.observeRunningOrders().map { orders -> orders.map { it.toDomain() } }
            ) { recentOrders, activeOrders -> recentOrders to activeOrders },
            _syncAlert,
            _networkAlert
        ) { orders, syncAlert, networkAlert -> Triple(orders, syncAlert, networkAlert) },
        subscriptionRepository.subscriptionDao.observe().map { it?.toSubscription() },
        combine(ticker, statusFilter, prefixFilter) { now, _, _ -> now }
    ) { store, tables, (orders, syncAlert, networkAlert), subscription, now ->
        TableBoardLoader(
            owner = this,
            store = store ?: Store.empty(),
            tables = tables,
            today = orders,
            statusFilter = statusFilter.value,
            prefixFilter = prefixFilter.value,
            subscription = subscription,
            nowMillis = now,
        )()
    }

    /**
     * Kept running while collected and for 5 s after the last collector leaves, so short gaps
     * don't restart the ticker and queries. Until the first combine emits, the board is empty.
     */
    val uiState: StateFlow<DashboardUiState> = boardState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = DashboardUiState(
            "", "", "", false, false, 0, emptyList(), emptyList(), emptyList(), 0, "0.00", 0, emptyList()
        )
    )

    val unsyncedCount: StateFlow<Int> = orderRepository.orderDao.observeUnsyncedCount()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = 0
        )

    /**
     * The exception is swallowed here, so the connecting flag is always cleared afterwards.
     */
    init {
        viewModelScope.launch {
            _isConnectingToServer.value = true
            try {
                checkConnection(forceEntitlementRefresh = true)
            } catch (_: Exception) {
                _loadState.value = LoadState.FAILED
            }
            _isConnectingToServer.value = false
        }
    }

    override fun onCleared() {
        noticesJob?.cancel()
        noticeTimerJob?.cancel()
    }

    var noticesJob: Job? = null

    /** A status chip; the "__ALL__" chip clears the filter. */
    fun selectStatusFilter(option: FilterOption) {
        // valueOf throws if the key is neither "__ALL__" nor a TableStatusFilter name.
        statusFilter.value = if (option.key == "__ALL__") null else TableStatusFilter.valueOf(option.key)
    }

    /** A table-name prefix chip; the "__ALL__" chip clears the filter. */
    fun selectPrefixFilter(option: FilterOption) {
        prefixFilter.value = if (option.key == "__ALL__") null else option.key
    }

    /** Pull to refresh: a forced server check, skipped while one is already running. */
    fun refresh() {
        viewModelScope.launch { guardedRefresh(this@DashboardViewModel) }
    }

    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    /**
     * When intervalMinutes is above 0, a notice last shown within that window is dropped. With 240
     * minutes the window is 14,400,000 ms, so a notice shown 3 hours ago is skipped. A stored 0
     * means it was never shown.
     */
    fun enqueueNotice(notice: DashboardNotice) {
        if (notice.noticeId in queuedNoticeIds) return
        if (notice.intervalMinutes > 0) {
            val now = System.currentTimeMillis()
            val lastShown = dashboardNoticePrefs.prefs.getLong(notice.noticeId, 0L)
            if (lastShown > 0 && now - lastShown < notice.intervalMinutes * 60_000L) return
        }
        queuedNoticeIds.add(notice.noticeId)
        pendingNotices.add(notice)
        showNextNotice()
    }

    /**
     * The timer is paused first so it can't fire again. Freeing the id lets the same notice be
     * queued later, and zeroing the remaining time gives the next notice its own duration.
     */
    fun dismissCurrent() {
        pauseTimer()
        _currentNotice.value?.let { queuedNoticeIds.remove(it.noticeId) }
        _currentNotice.value = null
        remainingNoticeDurationMs = 0L
        showNextNotice()
    }

    /**
     * For example, 15,000 ms remaining with the timer started 6,000 ms ago leaves 9,000 ms.
     * Because noticeStartedAtMs is then zeroed, a second pause subtracts nothing.
     */
    fun pauseTimer() {
        noticeStartedAtMs.takeIf { it > 0L }?.let { started ->
            remainingNoticeDurationMs =
                (remainingNoticeDurationMs - (SystemClock.elapsedRealtime() - started)).coerceAtLeast(0L)
        }
        noticeTimerJob?.cancel()
        noticeTimerJob = null
        noticeStartedAtMs = 0L
    }

    /**
     * Ids that aren't queued or showing change nothing; if the notice is on screen, it is cleared
     * and the next one is shown.
     */
    fun removeNotice(noticeId: String) {
        pendingNotices.removeAll { it.noticeId == noticeId }
        queuedNoticeIds.remove(noticeId)
        if (noticeId == _currentNotice.value?.noticeId) {
            pauseTimer()
            _currentNotice.value = null
            remainingNoticeDurationMs = 0L
            showNextNotice()
        }
    }

    internal fun showNextNotice() {
        if (!active || _currentNotice.value != null) return
        val notice = pendingNotices.removeFirstOrNull() ?: return
        _currentNotice.value = notice
        // The duration is clamped to 1–60 s: 15 gives 15,000 ms, 0 gives 1,000 ms and 90 gives
        // 60,000 ms.
        remainingNoticeDurationMs = notice.durationSeconds.coerceIn(1, 60) * 1000L
        if (notice.intervalMinutes > 0) {
            val now = System.currentTimeMillis()
            // Record when this notice was shown and drop records older than the expiry window.
            val expiryCutoff = now - SHOWN_AT_EXPIRY_MS
            val prefs = dashboardNoticePrefs.prefs
            val editor = prefs.edit()
            for ((key, value) in prefs.all) {
                // Non-Long entries and the current notice's own key are kept; only other stale
                // timestamps are pruned.
                if (key != notice.noticeId && value is Long && value < expiryCutoff) {
                    editor.remove(key)
                }
            }
            editor.putLong(notice.noticeId, now)
            editor.apply()
        }
        notice.serverMessage?.let { msg ->
            viewModelScope.launch {
                // A failure to record the display is ignored, and the notice still shows.
                runCatching { dashboardMessageRepository.recordDashboardMessageDisplay(msg.id) }
            }
        }
        startTimer()
    }

    fun startTimer() {
        // A running timer is left alone, so resuming can't start a second one.
        if (!active || _currentNotice.value == null || noticeTimerJob != null) return
        // No time left means the notice expires at once, and the next notice is shown.
        if (remainingNoticeDurationMs <= 0L) {
            dismissCurrent()
            return
        }
        noticeStartedAtMs = SystemClock.elapsedRealtime()
        val initialDelay = remainingNoticeDurationMs
        noticeTimerJob = viewModelScope.launch {
            delay(initialDelay)
            // The job reference is cleared before dismissCurrent, so pauseTimer there doesn't
            // cancel this coroutine and startTimer can start a timer for the next notice.
            noticeTimerJob = null
            dismissCurrent()
        }
    }

    /**
     * A refresh is allowed only when online, not blocked, and at least 30 s have passed since the
     * last check (5 min in grace). For example, in grace with 2 minutes since the last check, this
     * returns false.
     */
    suspend fun shouldSyncNow(): Boolean {
        if (!networkMonitor.hasValidatedInternet()) return false
        val now = System.currentTimeMillis()
        if (now - lastEntitlementCheckMs < 30_000L) return false
        val entitlementState = authRepository.getEntitlementState()
        val interval = when (entitlementState) {
            is GraceState -> 300_000L
            else -> 30_000L
        }
        if (entitlementState is BlockedState) return false
        if (now - lastEntitlementCheckMs < interval) return false
        return true
    }

    suspend fun checkConnection(forceEntitlementRefresh: Boolean): SyncSummary? = noticeMutex.withLock {
        val orderSyncResult = runCatching { syncManager.syncOrders() }.getOrNull()
        // A thrown syncAll counts as failure.
        val syncResult = runCatching { syncManager.syncAll(forceEntitlementRefresh) }.getOrDefault(false)
        val shouldCheck = shouldSyncNow()
        // The forced check in init always refreshes the subscription, whatever the throttle says.
        if (forceEntitlementRefresh || shouldCheck) {
            lastEntitlementCheckMs = System.currentTimeMillis()
            runCatching { authRepository.refreshSubscription() }
        }
        // Orders count as synced only when a result exists, it isn't partial and nothing failed.
        val orderSyncOk = orderSyncResult != null && !orderSyncResult.isPartial && orderSyncResult.failedCount == 0
        val allOk = syncResult && orderSyncOk
        _loadState.value = if (allOk) LoadState.CONNECTED else LoadState.FAILED
        orderSyncResult
    }

    /**
     * Each of the three system notices is queued when its condition holds and removed otherwise.
     * Repeated calls don't stack, because enqueueNotice drops ids already queued. Only the
     * free-plan notice is rate-limited (240 minutes); the others can reappear after each
     * dismissal.
     */
    fun publishSystemNotices(
        freeTableLimit: Int,
        overnightUnsettledTableCount: Int,
        isFreePlan: Boolean,
        hasSyncFailure: Boolean
    ) {
        if (isFreePlan) {
            enqueueNotice(
                DashboardNotice(
                    noticeId = "system-free-plan",
                    pillType = "success",
                    pillText = "免费版最多启用 $freeTableLimit 张桌台，升级解锁更多",
                    actionLabel = "去升级",
                    durationSeconds = 15,
                    intervalMinutes = 240,
                    kind = NoticeKind.FREE_PLAN,
                    serverMessage = null
                )
            )
        } else {
            removeNotice("system-free-plan")
        }
        if (hasSyncFailure) {
            enqueueNotice(
                DashboardNotice(
                    noticeId = "system-sync-failure",
                    pillType = "error",
                    pillText = "服务端连接异常，数据同步失败",
                    actionLabel = "重试",
                    durationSeconds = 15,
                    intervalMinutes = 0,
                    kind = NoticeKind.SYNC_FAILURE,
                    serverMessage = null
                )
            )
        } else {
            removeNotice("system-sync-failure")
        }
        if (overnightUnsettledTableCount > 0) {
            enqueueNotice(
                DashboardNotice(
                    noticeId = "system-overnight",
                    pillType = "warning",
                    pillText = "昨日有 $overnightUnsettledTableCount 桌未结账",
                    actionLabel = "去处理",
                    durationSeconds = 15,
                    intervalMinutes = 0,
                    kind = NoticeKind.OVERNIGHT,
                    serverMessage = null
                )
            )
        } else {
            removeNotice("system-overnight")
        }
    }

    companion object {
        /**
         * 30 days, or 2,592,000,000 ms.
         */
        private const val SHOWN_AT_EXPIRY_MS = 30L * 24 * 60 * 60 * 1000L
    }
}
