/*
 * Records one recharge entry with before and after values of plan, table limit and expiry; every
 * field is nullable, so readers must handle absent values.
 */
package bo.run.doudou.timer.data.remote.dto

data class StoreRechargeLogDto(
    val id: String?,
    val storeId: String?,
    val orderId: String?,
    val activationCode: String?,
    val source: String?,
    val packageCode: String?,
    val packageName: String?,
    val seats: Int?,
    val durationDays: Int?,
    val beforePlan: String?,
    val beforeMaxTables: Int?,
    val beforeExpiredAt: String?,
    val afterPlan: String?,
    val afterMaxTables: Int?,
    val afterExpiredAt: String?,
    val createdAt: String?,
)
