/*
 * Snapshot the subscription page renders: store, optional subscription, refresh flag and optional
 * auto-renew status, which defaults to none.
 */
package app.subscription

import bo.run.doudou.timer.data.remote.dto.EntrustStatusDto
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription

data class SubscriptionUiState(
    val store: Store,
    val subscription: Subscription?,
    val isRefreshing: Boolean,
    val entrust: EntrustStatusDto? = null,
)
