/*
 * Request body that wraps a list of TableDto records to sync.
 */
package bo.run.doudou.timer.data.remote.dto

data class SyncTablesRequest(val tables: List<TableDto>)
