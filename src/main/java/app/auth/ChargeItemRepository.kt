/*
 * Keeps charge items in a local DAO, sends each local change to the remote API, and folds remote
 * items back into the DAO. Every write goes to the DAO first. pushItems or pushItem then send the
 * change through syncChargeItems inside runCatching, so a network failure neither blocks nor
 * undoes the local change. mergeRemoteItems reconciles incoming items by timestamp per id, or by
 * the (name, type, duration) key when the id is unknown. replaceAllFromRemote overwrites the table
 * wholesale. Create and update check that same key for uniqueness before storing.
 */
package app.auth

import bo.run.doudou.timer.data.local.dao.ChargeItemDao
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.remote.api.DoudouApi
import bo.run.doudou.timer.data.remote.dto.ChargeItemDto
import bo.run.doudou.timer.data.remote.dto.SyncChargeItemsRequest
import bo.run.doudou.timer.domain.model.ChargeItem
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.Money
import com.google.crypto.tink.shaded.protobuf.t0_2
import mapper.toDto
import mapper.toEntity
import network.Clock
import mapper.toDomain
import validation.prepareItem
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChargeItemRepository(
    val dao: ChargeItemDao,
    private val api: DoudouApi,
    private val clock: Clock,
) {
    /** Every charge item of the store, in sort order, as it changes. */
    fun observeAll(): Flow<List<ChargeItem>> = dao.observeAll().map { list -> list.map { it.toDomain() } }

    suspend fun createItem(
        storeId: String,
        name: String,
        type: ChargeItemType,
        durationMinutes: Int,
        price: Money,
        sortOrder: Int,
    ): ChargeItem {
        val now = System.currentTimeMillis()
        val item = ChargeItem(
            id = "item_${UUID.randomUUID()}",
            storeId = storeId,
            name = name,
            type = type,
            durationMinutes = durationMinutes,
            price = price,
            enabled = true,
            sortOrder = sortOrder,
            updatedAtMillis = now,
        )
        item.prepareItem()

        // With excludeId null, any existing row sharing name, type and duration rejects the new
        // item before anything is stored.
        ensureNameUnique(item, excludeId = null)
        dao.upsert(item.toEntity())
        pushItems(listOf(item))
        return item
    }

    suspend fun updateItem(item: ChargeItem) {
        item.prepareItem()
        val updated = item.copy(updatedAtMillis = System.currentTimeMillis())
        // Excluding the item's own id lets an unchanged name pass, so only a different row with
        // the same key fails.
        ensureNameUnique(updated, excludeId = updated.id)
        dao.update(updated.toEntity())
        pushItems(listOf(updated))
    }

    suspend fun deleteItem(itemId: String) {
        // The row is read before deletion so there is something to push; an unknown id deletes
        // nothing and pushes nothing.
        val existing = dao.getById(itemId)?.toDomain()
        dao.deleteById(itemId)
        existing?.let { pushItem(it) }
    }

    suspend fun setItemEnabled(item: ChargeItem, enabled: Boolean) {
        val updated = item.copy(enabled = enabled, updatedAtMillis = System.currentTimeMillis())
        dao.update(updated.toEntity())
        pushItems(listOf(updated))
    }

    suspend fun reorderItems(orderedIds: List<String>) {
        val now = System.currentTimeMillis()
        val existingById = dao.getAll().associateBy { it.id }
        val updated = buildList {
            for ((index, itemId) in orderedIds.withIndex()) {
                // Positions are 1-based, so ["b","a"] gives b sortOrder 1 and a sortOrder 2. Ids
                // with no row are skipped but still use up an index: ["x","a"] with no x gives a
                // sortOrder 2. All changed rows share one timestamp.
                add((existingById[itemId] ?: continue).copy(sortOrder = index + 1, updatedAt = now))
            }
        }
        // When no id matched, both the DAO write and the network call are skipped.
        if (updated.isEmpty()) return
        dao.upsertAll(updated)
        pushItems(updated.map { entity -> entity.toDomain() })
    }

    suspend fun pushAllLocalItems(): Boolean {
        val items = dao.getAll().map { entity -> entity.toDomain() }
        if (items.isEmpty()) return true
        // Returns true when there is nothing to send. Otherwise it is true only if the call
        // returns an envelope reporting success; any thrown exception yields false.
        return runCatching {
            api.syncChargeItems(
                SyncChargeItemsRequest(items.map { item -> item.toDto(null) }),
            )
        }.map { envelope -> envelope.isSuccess }.getOrDefault(false)
    }

    suspend fun mergeRemoteItems(items: List<ChargeItemDto>) {
        items.forEach { remote ->
            val remoteUpdatedAt = remote.updatedAt?.let { t0_2.o(it) } ?: 0L
            // A missing remote updatedAt becomes 0L, so any local row with a positive updatedAt
            // counts as newer.
            val localById = dao.getById(remote.id)
            val isLocalNewerById = localById != null && localById.updatedAt > remoteUpdatedAt

            // A remote deletion removes the local row unless the local copy is strictly newer;
            // either way this item is finished.
            if (remote.deletedAt != null) {
                if (!isLocalNewerById) {
                    dao.deleteById(remote.id)
                }
                return@forEach
            }

            // With no row under the remote id, a local row with the same key but a different id
            // goes through mergeRemoteItem instead of being inserted alongside it. A missing
            // remote duration matches as 0.
            if (localById == null) {
                val type = ChargeItemType.fromApi(remote.type)
                val localByKey = dao.getByKey(remote.name, type.name, remote.durationMinutes ?: 0)
                    .firstOrNull { it.id != remote.id }
                if (localByKey != null) {
                    mergeRemoteItem(localByKey, remote, remoteUpdatedAt)
                } else {
                    dao.upsert(remote.toEntity())
                }
                return@forEach
            }

            // Only a strictly newer local row survives; equal timestamps let the remote copy
            // overwrite it.
            if (isLocalNewerById) return@forEach

            dao.upsert(remote.toEntity())
        }
    }

    suspend fun replaceAllFromRemote(items: List<ChargeItemDto>) {
        // An empty remote list leaves the table untouched rather than clearing it.
        if (items.isEmpty()) return
        dao.replaceAll(items.map { dto -> dto.toEntity() })
    }

    private suspend fun ensureNameUnique(item: ChargeItem, excludeId: String?) {
        val duplicate = dao.getByKey(item.name, item.type.name, item.durationMinutes)
            .firstOrNull { entity -> entity.id != excludeId }
        // Thrown before any DAO write, so a failed create or update changes nothing locally.
        if (duplicate != null) throw InvalidChargeArgumentException("已存在同名收费项")
    }

    suspend fun pushItem(item: ChargeItem) {
        val now = System.currentTimeMillis()
        val prepared = item.copy(updatedAtMillis = now)
        // Exceptions are swallowed, so a failed push is neither reported nor retried here.
        runCatching {
            api.syncChargeItems(
                SyncChargeItemsRequest(
                    listOf(prepared.toDto(now)),
                ),
            )
        }
    }

    suspend fun pushItems(items: List<ChargeItem>) {
        if (items.isEmpty()) return
        runCatching {
            api.syncChargeItems(
                SyncChargeItemsRequest(items.map { item -> item.toDto(null) }),
            )
        }
    }

    suspend fun mergeRemoteItem(
        localByKey: ChargeItemEntity,
        remote: ChargeItemDto,
        remoteUpdatedAt: Long,
    ) {
        // Newer timestamp wins; on a tie the smaller id wins.
        val shouldKeepRemote = when {
            // Remote 200 against local 100 keeps remote, and 100 against 200 keeps local. With
            // both at 150, ids "item_a" (remote) and "item_b" (local) keep remote, by string
            // comparison.
            remoteUpdatedAt > localByKey.updatedAt -> true
            remoteUpdatedAt != localByKey.updatedAt -> false
            else -> remote.id < localByKey.id
        }

        if (shouldKeepRemote) {
            // The remote row is stored before the local row is deleted, and the removed local item
            // is then pushed.
            dao.upsert(remote.toEntity())
            dao.deleteById(localByKey.id)
            pushItem(localByKey.toDomain())
        } else {
            // When local wins, the local row stays as it is and the remote item is pushed back
            // through pushItem.
            pushItem(remote.toEntity().toDomain())
        }
    }
}
