/*
 * Caches one subscription in local storage and maps it back to the domain model for one-off reads
 * and for observers. Every save uses the same fixed id, so the upsert replaces the previously
 * cached subscription instead of adding another.
 */
package app.auth

import bo.run.doudou.timer.data.local.dao.SubscriptionDao
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.domain.model.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.toSubscription

class SubscriptionRepository(
    val subscriptionDao: SubscriptionDao,
) {
    suspend fun saveSubscription(subscription: Subscription) {
        subscriptionDao.upsert(
            SubscriptionEntity(
                id = "local_subscription",
                storeId = subscription.storeId,
                plan = subscription.plan,
                status = subscription.status,
                startedAt = subscription.startedAtMillis,
                expiredAt = subscription.expiredAtMillis,
                maxDevices = subscription.maxDevices,
                maxTables = subscription.maxTables,
                cachedAt = subscription.cachedAtMillis,
            ),
        )
    }

    /**
     * Returns null when no subscription has been saved yet.
     */
    suspend fun loadSubscription(): Subscription? = subscriptionDao.get()?.toSubscription()

    /**
     * Each value the DAO emits is mapped, and a missing row passes through as null.
     */
    fun observe(): Flow<Subscription?> = subscriptionDao.observe().map { it?.toSubscription() }
}
