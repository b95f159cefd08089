/*
 * Collects owner.nowMillis with collectLatest, so each new timestamp cancels the DailyDateEmitter
 * call still running for the previous one.
 */
package app.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope

/**
 * 收集 nowMillis，每个时间戳交给 DailyDateEmitter 处理。
 */
class OrderDetailLoader(private val owner: OrderSummaryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.nowMillis.collectLatest(DailyDateEmitter(owner))
    }
}
