/*
 * Keeps local orders, tables, charge items and store data in step with a remote API, using three
 * mutexes so that overlapping calls queue up. syncAll runs the whole sequence. It first pushes
 * local configuration once, then reads the server's sync state and pulls config and running orders
 * only when the server timestamps are newer than the cursors saved in cursorStore.prefs. It ends
 * by sending pending logs and events. pullOrders first pushes unsynced orders through syncOrders
 * and then merges the store's remote orders; launchSync starts syncAll in the background.
 */
package app.sync

import app.auth.ChargeItemRepository
import app.auth.EventRepository
import app.auth.OrderLogRepository
import app.auth.OrderService
import app.auth.StoreRepository
import app.auth.TableSyncRepository
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ApiEnvelope
import bo.run.doudou.timer.data.remote.dto.OrderDto
import bo.run.doudou.timer.data.remote.dto.SyncOrdersRequest
import bo.run.doudou.timer.domain.model.SyncStatus
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.toDto
import mapper.toOrder
import network.NetworkStatus

/** Entry point for cloud syncs (push + pull). Each operation is serialized by a mutex. */
class OrderSyncer(
    private val api: DoudouApi,
    private val orderRepository: OrderService,
    private val orderLogRepository: OrderLogRepository,
    private val eventRepository: EventRepository,
    private val storeRepository: StoreRepository,
    private val tableRepository: TableSyncRepository,
    private val chargeItemRepository: ChargeItemRepository,
    private val networkMonitor: NetworkStatus,
    private val cursorStore: SyncCursorStore,
) {
    /**
     * syncMutex guards only syncOrders. pullMutex makes syncAll and pullTablesAndChargeItems
     * exclude each other. pushMutex covers pushOrders and the merge in pullOrders. Kotlin's Mutex
     * is not reentrant, so syncAll can call pushOrders only because the two use different mutexes.
     */
    private val syncMutex = Mutex()
    private val pullMutex = Mutex()
    private val pushMutex = Mutex()
    /**
     * With SupervisorJob, one failed launched sync does not cancel the scope, so later launchSync
     * calls still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 同步所有本地数据以及配置。
     */
    suspend fun syncAll(force: Boolean): Boolean = pullMutex.withLock {
        // When offline, this returns before any flag or cursor is touched.
        if (!networkMonitor.hasValidatedInternet()) return@withLock false

        // 首次推送所有本地配置数据
        if (!cursorStore.prefs.getBoolean("config_push_all_done", false)) {
            // Both uploads always run. The flag is set only if both succeed, so a partial failure
            // repeats the whole bootstrap on the next syncAll.
            val tablesPushed = tableRepository.uploadAllTables()
            val chargeItemsPushed = chargeItemRepository.pushAllLocalItems()
            if (tablesPushed && chargeItemsPushed) {
                cursorStore.prefs.edit().putBoolean("config_push_all_done", true).apply()
            }
        }

        // A thrown exception or a non-success envelope leaves state null. Neither skip condition
        // below then holds, so both pulls run as if force were set.
        val state = runCatching { api.getSyncState() }.getOrNull()
            ?.takeIf(ApiEnvelope<*>::isSuccess)?.data
        // These derived values are compared with the stored cursors "config_updated_at" and
        // "orders_updated_at".
        val configServerMs = t0_2.o(state?.configUpdatedAt)
        val ordersServerMs = t0_2.o(state?.ordersUpdatedAt)

        // Pull config
        val configOk = if (!force && state != null &&
            configServerMs <= cursorStore.prefs.getLong("config_updated_at", 0L)
        ) {
            // Example: with the cursor at 1000 and configServerMs at 1000, the pull is skipped. At
            // 1500 it runs and, on success, the cursor becomes 1500.
            true
        } else {
            val ok = pullConfig()
            // The cursor moves only after a successful pull with a positive stamp, so a failed
            // pull is retried and a zero stamp never overwrites it.
            if (ok && configServerMs > 0L) {
                cursorStore.prefs.edit().putLong("config_updated_at", configServerMs).apply()
            }
            ok
        }

        // Pull running orders
        val ordersOk = if (!force && state != null &&
            ordersServerMs <= cursorStore.prefs.getLong("orders_updated_at", 0L)
        ) {
            true
        } else {
            // Running orders use their own cursor, independent of the config cursor.
            val ok = pushOrders()
            if (ok && ordersServerMs > 0L) {
                cursorStore.prefs.edit().putLong("orders_updated_at", ordersServerMs).apply()
            }
            ok
        }

        // 推送订单操作日志
        runCatching { orderLogRepository.syncPendingLogs() }
        // 同步事件
        runCatching { eventRepository.syncPending() }

        configOk && ordersOk
    }

    /** 拉取桌容和收费项 */
    suspend fun pullTablesAndChargeItems(): Boolean = pullMutex.withLock {
        if (!networkMonitor.hasValidatedInternet()) return@withLock false
        // Each fetch failure is skipped silently and the method still returns true. A non-success
        // envelope leaves local data untouched, while success with null data replaces it with an
        // empty list.
        storeRepository.syncStoreProfile()
        runCatching { api.getTables() }.getOrNull()
            ?.takeIf(ApiEnvelope<*>::isSuccess)
            ?.let { tables -> tableRepository.replaceAllTables(tables.data.orEmpty()) }
        runCatching { api.getChargeItems() }.getOrNull()
            ?.takeIf(ApiEnvelope<*>::isSuccess)
            ?.let { items -> chargeItemRepository.replaceAllFromRemote(items.data.orEmpty()) }
        true
    }

    /**
     * 拉取配置信息。
     */
    suspend fun pullConfig(): Boolean {
        // This reads the same cursor that syncAll writes, and it takes no lock itself.
        val since = cursorStore.prefs.getLong("config_updated_at", 0L)
        // A cursor of 0 or less gives a null since-parameter, which requests the full config.
        val sinceParam = since.takeIf { it > 0 }?.let { ms ->
            java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US).apply {
                // The pattern writes a literal 'Z', so the formatter has to be in UTC for the text
                // to be correct.
                timeZone = java.util.TimeZone.getTimeZone("UTC")
            }.format(java.util.Date(ms))
        }

        val data = runCatching { api.getConfig(sinceParam) }.getOrNull()
            ?.takeIf(ApiEnvelope<*>::isSuccess)?.data ?: return false

        // Remote config is merged here, whereas pullTablesAndChargeItems replaces everything.
        data.store?.let { storeRepository.saveStore(it) }
        tableRepository.mergeRemoteTables(data.tables.orEmpty())
        chargeItemRepository.mergeRemoteItems(data.chargeItems.orEmpty())
        return true
    }

    /**
     * 从服务端同步订单信息。仅同步正在营业中的订单。
     */
    suspend fun pushOrders(): Boolean = pushMutex.withLock {
        if (!networkMonitor.hasValidatedInternet()) return@withLock false

        val serverOrders = runCatching { api.getRunningOrders() }.getOrNull()
            ?.takeIf(ApiEnvelope<*>::isSuccess)?.data ?: return@withLock false

        // Orders with blank client ids are excluded, so they are never treated as present on the
        // server.
        val serverClientIds = serverOrders.map(OrderDto::clientOrderId).filter(String::isNotBlank).toSet()

        serverOrders.forEach { dto ->
            val local = orderRepository.findOrderByClientId(dto.clientOrderId)
            when {
                // Unknown orders are inserted. A SYNCED order is overwritten only when its
                // timestamp differs. Orders in any other status keep their unpushed local changes.
                local == null -> orderRepository.persistOrder(dto.toOrder())
                local.syncStatus == SyncStatus.SYNCED &&
                    t0_2.o(dto.updatedAt) != local.updatedAtMillis ->
                    orderRepository.persistOrder(dto.toOrder())
            }
        }

        // SYNCED running orders missing from the server list are fetched one by one by local id.
        // Any order whose fetch fails stays as it is.
        orderRepository.listRunningOrders()
            .filter { it.syncStatus == SyncStatus.SYNCED && it.clientOrderId !in serverClientIds }
            .forEach { local ->
                runCatching { api.getOrder(local.id) }.getOrNull()
                    ?.takeIf(ApiEnvelope<*>::isSuccess)?.data
                    ?.let { orderRepository.persistOrder(it.toOrder()) }
            }

        true
    }

    /**
     * 先推送本地订单，再从服务端拉取订单信息。
     */
    suspend fun pullOrders(storeId: String): Boolean {
        if (!networkMonitor.hasValidatedInternet()) return false

        // Its result and any failure are ignored. Orders it marks synced become eligible for
        // overwrite below.
        runCatching { syncOrders() }

        return pushMutex.withLock {
            val remoteOrders = runCatching { api.getOrders(storeId) }.getOrNull()
                ?.takeIf(ApiEnvelope<*>::isSuccess)?.data ?: return@withLock false

            remoteOrders.forEach { dto ->
                val local = orderRepository.findOrderByClientId(dto.clientOrderId)
                // Only orders that are missing locally or already SYNCED are replaced.
                if (local == null || local.syncStatus == SyncStatus.SYNCED) {
                    orderRepository.persistOrder(dto.toOrder())
                }
            }
            true
        }
    }

    /**
     * 把本地未同步的订单推送到服务端
     */
    suspend fun syncOrders(): SyncSummary = syncMutex.withLock {
        // When offline, the fourth argument is true; an empty unsynced list returns it as false.
        if (!networkMonitor.hasValidatedInternet()) {
            return@withLock SyncSummary(0, 0, 0, true)
        }

        val unsynced = orderRepository.listUnsyncedOrders()
        if (unsynced.isEmpty()) {
            return@withLock SyncSummary(0, 0, 0, false)
        }

        // All unsynced orders go out in one request.
        val request = SyncOrdersRequest(unsynced.map { it.toDto() })
        val apiResult = runCatching { api.syncOrders(request) }
        val response = apiResult.getOrNull()?.takeIf(ApiEnvelope<*>::isSuccess)?.data

        // When the whole batch fails, every order is marked failed and the summary is (n, 0, n).
        if (response == null) {
            apiResult.exceptionOrNull()?.message ?: apiResult.getOrNull()?.message
            unsynced.forEach { orderRepository.markSyncFailed(it.id) }
            return@withLock SyncSummary(unsynced.size, 0, unsynced.size, false)
        }

        var synced = 0
        var failed = 0
        // If client ids repeat, associateBy keeps the last order for each id.
        val byClientId = unsynced.associateBy { it.clientOrderId }

        response.results.forEach { result ->
            val order = byClientId[result.clientOrderId] ?: return@forEach
            when (result.status) {
                "synced" -> {
                    orderRepository.markSynced(order.id)
                    result.serverId
                    synced++
                }
                else -> {
                    orderRepository.markSyncFailed(order.id)
                    failed++
                }
            }
        }

        // Any unsynced order not acknowledged by server is treated as failed
        val acknowledged = response.results.map { it.clientOrderId }.toSet()
        // Example: with A, B and C unsynced and results A "synced" and B "error", C is
        // unacknowledged, giving synced 1 and failed 2.
        unsynced.filter { it.clientOrderId !in acknowledged }.forEach {
            orderRepository.markSyncFailed(it.id)
            failed++
        }

        SyncSummary(unsynced.size, synced, failed, false)
    }

    fun launchSync() {
        // This is not forced, and its result is discarded.
        scope.launch { syncAll(false) }
    }
}
