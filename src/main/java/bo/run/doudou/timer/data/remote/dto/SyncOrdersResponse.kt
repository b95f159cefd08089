/*
 * Wraps the list of SyncResult entries carried by an orders sync response.
 */
package bo.run.doudou.timer.data.remote.dto

data class SyncOrdersResponse(
    val results: List<SyncResult>
)
