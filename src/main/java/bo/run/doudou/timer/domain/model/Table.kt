/*
 * One table of a store, with name, sort position and enabled flag.
 */
package bo.run.doudou.timer.domain.model

data class Table(
    val id: String,
    val storeId: String,
    val name: String,
    val sortOrder: Int,
    val enabled: Boolean,
    val updatedAtMillis: Long = 0L
)
