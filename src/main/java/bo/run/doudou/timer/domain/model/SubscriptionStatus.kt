/*
 * Pairs each subscription state with its API string and a label for display.
 */
package bo.run.doudou.timer.domain.model

enum class SubscriptionStatus(
    val apiValue: String,
    val displayName: String
) {
    TRIAL("trial", "试用中"),
    ACTIVE("active", "已生效"),
    EXPIRED("expired", "已过期"),
    CANCELLED("cancelled", "已取消");

    companion object {
        /**
         * A null or unrecognized value parses as EXPIRED, not TRIAL.
         */
        fun fromApi(value: String?): SubscriptionStatus =
            entries.firstOrNull { it.apiValue == value } ?: EXPIRED
    }
}
