package bo.run.doudou.timer.data.remote.dto

/**
 * logs must be given at construction; nothing here rejects an empty list.
 */
data class SyncOrderLogsRequest(
    val logs: List<OrderLogDto>,
)
