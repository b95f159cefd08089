/*
 * Keeps the local table store in step with the server's table list. Local edits (create, rename,
 * enabled flag, reorder, delete) are written to tableDao first. They are then uploaded through
 * api.syncTables, and upload errors are swallowed, so the local write stands even when the upload
 * fails. Incoming remote tables are either bulk-replaced or merged one by one: the newer updatedAt
 * wins, and same-name duplicates collapse into one id, with running orders moved over through
 * orderDao. pushTable sends one table with toDto(now), while the other uploads pass null.
 */
package app.auth

import bo.run.doudou.timer.data.local.dao.OrderDao
import bo.run.doudou.timer.data.local.dao.TableDao
import bo.run.doudou.timer.data.local.entity.TableEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.SyncTablesRequest
import bo.run.doudou.timer.data.remote.dto.TableDto
import bo.run.doudou.timer.domain.model.Table
import com.google.crypto.tink.shaded.protobuf.t0_2
import mapper.toDomain
import mapper.toEntity
import errors.InvalidNameException
import mapper.toDto
import network.Clock
import validation.validateName

class TableSyncRepository(
    val tableDao: TableDao,
    private val orderDao: OrderDao,
    private val api: DoudouApi,
    private val clock: Clock,
) {

    suspend fun getAllTables(): List<Table> =
        tableDao.getAll().map { it.toDomain() }

    suspend fun createTable(zone: String, name: String, seatCount: Int): Table {
        // validateName returns a non-null message when the name is rejected, and that message
        // becomes the exception.
        validateName(name)?.let { throw InvalidNameException(it) }
        val existing = tableDao.getByName(name)
        // Any stored table with the same name blocks creation.
        if (existing.isNotEmpty()) throw DuplicateDeskException()

        // The zone is stored as storeId and seatCount as sortOrder; the id is "table_" plus a
        // random UUID.
        val table = Table(
            id = "table_${java.util.UUID.randomUUID()}",
            storeId = zone,
            name = name,
            sortOrder = seatCount,
            enabled = true,
            updatedAtMillis = System.currentTimeMillis(),
        )
        tableDao.upsert(table.toEntity())
        pushTables(listOf(table))
        return table
    }

    suspend fun deleteTable(id: String) {
        val table = tableDao.getById(id)?.toDomain()
        // The row is read before the delete so it can still be uploaded afterwards; for an unknown
        // id nothing is pushed.
        tableDao.deleteById(id)
        if (table != null) pushTable(table)
    }

    suspend fun setTableUsed(table: Table, isUsed: Boolean) {
        val updated = table.copy(enabled = isUsed, updatedAtMillis = System.currentTimeMillis())
        tableDao.update(updated.toEntity())
        pushTables(listOf(updated))
    }

    suspend fun renameTable(table: Table) {
        validateName(table.name)?.let { throw InvalidNameException(it) }
        val existing = tableDao.getByName(table.name)
        // Unlike createTable, a name match on the table's own id is allowed, so saving an
        // unchanged name does not fail.
        if (existing.any { it.id != table.id }) throw DuplicateDeskException()
        val updated = table.copy(updatedAtMillis = System.currentTimeMillis())
        tableDao.update(updated.toEntity())
        pushTables(listOf(updated))
    }

    suspend fun touchTables(orderedIds: ArrayList<String>) {
        val now = System.currentTimeMillis()
        val tables = tableDao.getAll().associateBy { it.id }
        // Each id's position in orderedIds becomes its sortOrder, counting from 1: ["b","a"] gives
        // b=1, a=2. Unknown ids are skipped but still use up their index, so ["x","a"] with
        // unknown x gives a=2.
        val updated = orderedIds.mapIndexedNotNull { index, id ->
            tables[id]?.copy(sortOrder = index + 1, updatedAt = now)
        }
        // If none of the ids exist, nothing is written or uploaded.
        if (updated.isEmpty()) return
        tableDao.upsertAll(updated)
        pushTables(updated.map { it.toDomain() })
    }

    suspend fun replaceAllTables(tables: List<TableDto>) {
        // An empty server list is ignored rather than clearing every local table.
        if (tables.isEmpty()) return
        tableDao.replaceAll(tables.map { it.toEntity() })
    }

    suspend fun mergeRemoteTables(tables: List<TableDto>) {
        for (remote in tables) {
            // A missing remote timestamp counts as 0, so any existing local row with a positive
            // updatedAt is treated as newer.
            val remoteUpdatedAt = remote.updatedAt?.let { t0_2.o(it) } ?: 0L
            val local = tableDao.getById(remote.id)
            // Only a strictly later local time wins, so ties go to the remote side.
            val localIsNewer = local != null && local.updatedAt > remoteUpdatedAt

            when {
                // A remote deletion is applied unless the local row was changed later.
                remote.deletedAt != null -> {
                    if (!localIsNewer) tableDao.deleteById(remote.id)
                }
                local == null -> {
                    // Another table with the same name is a duplicate that has to be merged.
                    val localByName = tableDao.getByName(remote.name).firstOrNull { it.id != remote.id }
                    when {
                        localByName != null -> mergeTableEntity(localByName, remote, remoteUpdatedAt)
                        else -> tableDao.upsert(remote.toEntity())
                    }
                }
                // When the local row is newer, nothing is written and the local edit remains.
                !localIsNewer -> {
                    tableDao.upsert(remote.toEntity())
                }
            }
        }
    }

    suspend fun uploadAllTables(): Boolean {
        val tables = tableDao.getAll().map { it.toDomain() }
        // An empty store counts as a successful upload.
        if (tables.isEmpty()) return true
        val response = try {
            api.syncTables(SyncTablesRequest(tables.map { it.toDto(null) }))
        } catch (e: Throwable) {
            // Any error during the call returns false instead of propagating.
            return false
        }
        return response.isSuccess
    }

    /** Reports the table to the server as deleted; failures are ignored. */
    suspend fun pushTable(table: Table) {
        val now = System.currentTimeMillis()
        val updated = table.copy(updatedAtMillis = now)
        try {
            api.syncTables(SyncTablesRequest(listOf(updated.toDto(now))))
        } catch (_: Throwable) {
            // Best-effort upload; failures are ignored.
        }
    }

    suspend fun pushTables(tables: List<Table>) {
        if (tables.isEmpty()) return
        try {
            api.syncTables(
                SyncTablesRequest(
                    tables.map { it.toDto(null) },
                )
            )
        } catch (_: Throwable) {
            // Best-effort upload; failures are ignored.
        }
    }

    suspend fun mergeTableEntity(localEntity: TableEntity, remote: TableDto, remoteUpdatedAt: Long) {
        // The later timestamp wins. On a tie the smaller id wins, so with equal times a remote
        // "table_a" beats a local "table_b".
        val remoteWins = remoteUpdatedAt > localEntity.updatedAt ||
            (remoteUpdatedAt == localEntity.updatedAt && remote.id < localEntity.id)

        if (!remoteWins) {
            // The remote duplicate loses and is reported as deleted.
            pushTable(remote.toEntity().toDomain())
            return
        }

        // The remote row is stored and running orders are repointed before the local row is
        // deleted, so those orders are not left on a removed id. The losing local row is then
        // reported.
        tableDao.upsert(remote.toEntity())
        orderDao.repointRunningOrders(localEntity.id, remote.id)
        tableDao.deleteById(localEntity.id)
        pushTable(localEntity.toDomain())
    }
}
