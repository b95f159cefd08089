/*
 * Sync states, each paired with its API string.
 */
package bo.run.doudou.timer.domain.model

enum class SyncStatus(val apiValue: String) {
    PENDING("pending"),
    SYNCED("synced"),
    DIRTY("dirty"),
    FAILED("failed");

    companion object {
        /**
         * A null or unknown value parses as PENDING.
         */
        fun fromApi(value: String?): SyncStatus = entries.firstOrNull { it.apiValue == value } ?: PENDING
    }
}
