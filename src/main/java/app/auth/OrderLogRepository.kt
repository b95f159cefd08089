/*
 * Keeps order actions in a local store as pending rows, uploads them later in one batch, and reads
 * an order's logs back from the cloud. recordOrderLog stamps each row with the clock time, the
 * stored phone, the install id and the device model. syncPendingLogs sends every pending row and
 * marks only the ids the server accepts. Network failures are swallowed rather than thrown, so
 * rows stay pending for a later call.
 */
package app.auth

import android.os.Build
import app.store.InstallIdStore
import app.store.PrefsStore
import bo.run.doudou.timer.data.local.dao.OrderLogDao
import bo.run.doudou.timer.data.local.entity.OrderLogEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.OrderLogDto
import bo.run.doudou.timer.data.remote.dto.SyncOrderLogsRequest
import bo.run.doudou.timer.data.remote.dto.toDto
import com.google.gson.Gson
import java.util.UUID
import network.Clock

class OrderLogRepository(
    private val orderLogDao: OrderLogDao,
    private val api: DoudouApi,
    private val clock: Clock,
    private val tokenStore: PrefsStore,
    private val installationId: InstallIdStore,
) {
    private val encoder = Gson()
    private val deviceModel = Build.MODEL.orEmpty().trim()

    /**
     * 从云端获取订单所有设备日志。
     */
    suspend fun fetchOrderLogs(orderId: String): List<OrderLogDto> {
        // A thrown call, a null response and a non-success flag all give an empty list, so callers
        // cannot tell a failure from an order with no logs.
        val resp = runCatching { api.getOrderLogs(orderId) }.getOrNull() ?: return emptyList()
        if (!resp.isSuccess) return emptyList()
        return resp.data.orEmpty()
    }

    /**
     * 记录订单操作日志到本地数据库（同步上传待后台处理）。
     */
    suspend fun recordOrderLog(
        storeId: String,
        orderId: String,
        action: String,
        snapshot: Map<String, Any?>?,
    ) {
        val now = clock.nowMillis()
        val localId = "olog_${UUID.randomUUID()}"
        // The operator name is an empty string when no phone is stored.
        val phone = tokenStore.getPrefs().getString("phone", null).orEmpty()
        val installId = installationId.getOrCreateInstallUuid()
        // A null or empty snapshot stores null extInfo instead of serializing an empty object.
        val payload = snapshot?.takeIf(Map<*, *>::isNotEmpty)?.let { encoder.toJson(it) }

        orderLogDao.insert(
            OrderLogEntity(
                id = localId,
                orderId = orderId,
                storeId = storeId,
                action = action,
                operatorName = phone,
                platform = "android",
                appVersion = "1.9.31",
                deviceModel = deviceModel,
                installId = installId,
                extInfo = payload,
                eventTimeMillis = now,
                syncStatus = "pending",
                createdAtMillis = now,
            ),
        )
    }

    /**
     * 上传待同步的订单日志到云端。
     */
    suspend fun syncPendingLogs(): Boolean {
        val pending = orderLogDao.getPending()
        // With nothing pending this reports success without any network call.
        if (pending.isEmpty()) return true

        val request = SyncOrderLogsRequest(pending.map { it.toDto() })
        val resp = runCatching { api.syncOrderLogs(request) }.getOrNull() ?: return false

        if (!resp.isSuccess || resp.data == null) return false
        // Only rows reported as synced or skipped are marked; rows with any other status stay
        // pending and are sent again next time, while the method still returns true.
        val synced = resp.data!!.results
            .filter { it.status == "synced" || it.status == "skipped" }
            .map { it.id }
        if (synced.isNotEmpty()) {
            orderLogDao.markSynced(synced)
        }
        return true
    }
}
