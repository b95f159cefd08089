/*
 * Holds one store's subscription: its plan and status, its start, expiry and cache times, and the
 * most devices and tables it allows.
 */
package bo.run.doudou.timer.domain.model

data class Subscription(
    val id: String,
    val storeId: String,
    val plan: SubscriptionPlan,
    val status: SubscriptionStatus,
    val startedAtMillis: Long,
    val expiredAtMillis: Long,
    val maxDevices: Int,
    val maxTables: Int,
    val cachedAtMillis: Long
) {
    companion object {
        /**
         * Builds a placeholder with EXPIRED status, TRIAL plan, empty ids, zero limits and every
         * time set to zero.
         */
        fun expired(): Subscription = Subscription(
            id = "",
            storeId = "",
            plan = SubscriptionPlan.TRIAL,
            status = SubscriptionStatus.EXPIRED,
            startedAtMillis = 0L,
            expiredAtMillis = 0L,
            maxDevices = 0,
            maxTables = 0,
            cachedAtMillis = 0L
        )
    }
}
