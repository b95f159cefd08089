/*
 * Records app events in Room first and then tries to upload every pending row. track stamps an
 * EventEntity with the install id, phone, store id and the per-instance sessionId. On a background
 * IO scope it inserts the entity and calls syncPending. trackPrint turns a PrintResult into a
 * print_success or print_fail event for track. Rows the server does not confirm stay pending and
 * go up with the next sync.
 */
package app.auth

import android.content.Context
import app.store.InstallIdStore
import app.store.PrefsStore
import bo.run.doudou.timer.data.local.dao.EventDao
import bo.run.doudou.timer.data.local.entity.EventEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.SyncEventsRequest
import bo.run.doudou.timer.data.remote.dto.toDto
import bo.run.doudou.timer.domain.model.PrinterType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.Clock
import print.receipt.Failure
import print.receipt.PrintResult
import print.receipt.PrintSuccess
import java.util.UUID

/**
 * 操作日志仓库：本地先插 Room 再尽力上传，未上传成功的留待下次补传。
 */
class EventRepository(
    private val dao: EventDao,
    private val api: DoudouApi,
    private val clock: Clock,
    private val tokenStore: PrefsStore,
    private val installationId: InstallIdStore,
    context: Context,
) {
    private val context = context.applicationContext

    /**
     * The SharedPreferences file is opened only when the lazy value is first read.
     */
    val preferences = lazy { this.context.getSharedPreferences("funnel_prefs", Context.MODE_PRIVATE) }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later events.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val propertyEncoder = Gson()

    /** 会话 id：实例存活期内稳定（sess_ + UUID）。 */
    val sessionId: String = "sess_${UUID.randomUUID()}"

    /**
     * Returns false only when the request throws or the response is not a success with data. It
     * returns true otherwise, including for an empty queue and when no result is marked synced.
     */
    suspend fun syncPending(): Boolean {
        val batch = dao.getPending()
        if (batch.isEmpty()) return true
        val dtos = batch.map { it.toDto() }
        val response = runCatching { api.syncEvents(SyncEventsRequest(dtos)) }.getOrNull() ?: return false
        if (!response.isSuccess || response.data == null) return false
        // Only ids with status "synced" or "skipped" are marked. Any other status leaves the row
        // pending for the next call.
        val synced = response.data.results
            .filter { it.status == "synced" || it.status == "skipped" }
            .map { it.id }
        if (synced.isNotEmpty()) dao.markSynced(synced)
        return true
    }

    fun track(properties: Map<String, Any?>?, name: String) {
        val now = System.currentTimeMillis()
        // A missing phone or store id is stored as an empty string. Null or empty properties give
        // null props; otherwise props holds the Gson JSON of the map.
        val entity = EventEntity(
            id = "evt_${UUID.randomUUID()}",
            deviceId = installationId.getOrCreateInstallUuid(),
            userId = tokenStore.getPrefs().getString("phone", null) ?: "",
            storeId = tokenStore.getStoreId() ?: "",
            name = name,
            platform = "android",
            appVersion = "1.9.31",
            sessionId = sessionId,
            props = properties?.takeIf { prop -> prop.isNotEmpty() }?.let { propertyEncoder.toJson(it) },
            clientTimeMillis = now,
            syncStatus = "pending",
            createdAtMillis = now,
        )
        // Both steps sit in runCatching, so failures are dropped silently. The sync still runs
        // after a failed insert and uploads older pending rows.
        scope.launch {
            runCatching { dao.insert(entity) }
            runCatching { syncPending() }
        }
    }

    /** 统一打印埋点：打印成功→print_success(scene,printerType)；失败→print_fail(scene,printerType,reason≤100)。
     * printerType 取 PrinterType.apiValue。 */
    fun trackPrint(scene: String, printerType: PrinterType, result: PrintResult) {
        val base = mapOf("scene" to scene, "printerType" to printerType.apiValue)
        when (result) {
            is PrintSuccess -> track(base, "print_success")
            is Failure -> {
                // The reason is capped at 100 characters, so a 250-character message keeps only
                // its first 100.
                track(base + ("reason" to result.message.take(100)), "print_fail")
            }
        }
    }
}
