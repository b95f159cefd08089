package bo.run.doudou.timer.data.remote.dto

// DTOs for sync
data class SyncResult(val clientOrderId: String, val status: String, val serverId: String?, val message: String?)
