/*
 * Wraps a flow collector so that each emitted value is converted by a branch picked by the fixed
 * integer kind, then passed on to the wrapped collector. Depending on the kind, the branch maps
 * lists of stored entities to domain models and may filter them, maps a nullable order or
 * subscription, filters domain items, or turns an epoch-millisecond number into a local date. Each
 * branch casts the value to the type it expects, so the producer must emit that type or the emit
 * fails with a ClassCastException.
 */
package app.billing.mapping

import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.data.local.entity.TableEntity
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector
import bo.run.doudou.timer.data.local.entity.OrderWithItems
import mapper.toDomain
import mapper.toSubscription

/** Converts each value according to [kind] and forwards the result to [upstream]. */
class MappingCollector(
    private val upstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Several kinds share the same body (3 and 4, 6 and 7, 9 and 10, 12 and 13, 14 and 15 with
        // else), so changing one branch does not change its twin.
        when (kind) {
            0 -> {
                // A null value emits nothing downstream, and any other value is forwarded
                // unchanged.
                value?.let { upstream.emit(it) }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<ChargeItemEntity>
                upstream.emit(src.map { it.toDomain() })
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<ChargeItemEntity>
                // Kind 2 keeps items whose type is billing after mapping, and kind 5 keeps the
                // rest, so the two split the same input without overlap.
                val dst = src.map { it.toDomain() }.filter { it.type.isBilling }
                upstream.emit(dst)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<bo.run.doudou.timer.domain.model.ChargeItem>
                // The input is already a list of domain models, so kinds 3 and 4 only drop items
                // whose enabled flag is false, with no mapping.
                val dst = src.filter { it.enabled }
                upstream.emit(dst)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<bo.run.doudou.timer.domain.model.ChargeItem>
                val dst = src.filter { it.enabled }
                upstream.emit(dst)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<ChargeItemEntity>
                val dst = src.map { it.toDomain() }.filter { !it.type.isBilling }
                upstream.emit(dst)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as kotlin.collections.List<bo.run.doudou.timer.data.local.entity.ChargeItemEntity>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as kotlin.collections.List<bo.run.doudou.timer.data.local.entity.ChargeItemEntity>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            8 -> {
                // A missing order is forwarded as null
                val src = value as OrderWithItems?
                upstream.emit(src?.toDomain())
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<OrderWithItems>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<OrderWithItems>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            11 -> {
                // A missing subscription is forwarded as null
                val src = value as SubscriptionEntity?
                upstream.emit(src?.toSubscription())
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<TableEntity>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val src = value as List<TableEntity>
                val dst = src.map { it.toDomain() }
                upstream.emit(dst)
            }
            14 -> {
                // Any Number is accepted and widened to Long, so Int and Long timestamps both
                // work.
                val value = ((value as Number).toLong())
                // The date uses the zone the system has when emit runs, so 0 gives 1970-01-01 in
                // UTC but 1969-12-31 in a zone five hours behind UTC.
                val dst = Instant.ofEpochMilli(value)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                upstream.emit(dst)
            }
            15 -> {
                val value = ((value as Number).toLong())
                val dst = Instant.ofEpochMilli(value)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                upstream.emit(dst)
            }
            else -> {
                val value = ((value as Number).toLong())
                val dst = Instant.ofEpochMilli(value)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                upstream.emit(dst)
            }
        }
    }
}
