/*
 * Holds one alert to register with the alarm service: its key, fire time and the details copied
 * into the broadcast.
 */
package app.alarm

/** One pending alert to register with the AlarmManager. */
internal data class AlertEntry(
    val identifier: String,
    val fireAtMillis: Long,
    val kind: String,
    val orderId: String,
    val tableName: String,
    val remindMinutes: Int,
) {
    /**
     * Same fields and order as the default data-class text, but labelled "Entry".
     */
    override fun toString(): String =
        "Entry(identifier=$identifier, fireAtMillis=$fireAtMillis, kind=$kind, orderId=$orderId, tableName=$tableName, remindMinutes=$remindMinutes)"
}
