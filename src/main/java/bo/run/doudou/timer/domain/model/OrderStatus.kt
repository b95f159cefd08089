/*
 * Order states with their API strings; fromApi maps null or any unknown string to RUNNING.
 */
package bo.run.doudou.timer.domain.model

enum class OrderStatus(val apiValue: String) {
    RUNNING("running"),
    FINISHED("finished"),
    CANCELLED("cancelled");

    companion object {
        fun fromApi(value: String?): OrderStatus = entries.firstOrNull { it.apiValue == value } ?: RUNNING
    }
}
