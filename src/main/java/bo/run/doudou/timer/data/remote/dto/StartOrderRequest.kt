/*
 * Gathers nine values needed to start an order; only peopleCount is an Int, the times and IDs are
 * plain strings, and none has a default.
 */
package bo.run.doudou.timer.data.remote.dto

data class StartOrderRequest (
    val clientOrderId: String,
    val orderNo: String,
    val publicToken: String,
    val tableId: String,
    val peopleCount: Int,
    val packageItemId: String,
    val startTime: String,
    val expectedEndTime: String,
    val remark: String
)
