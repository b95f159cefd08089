/*
 * Holds one order log entry in the shape that is sent to the remote service.
 */
package bo.run.doudou.timer.data.remote.dto

import com.google.gson.JsonObject

/**
 * Every field is required except extInfo, which may be null.
 */
data class OrderLogDto(
    val id: String,
    val orderId: String,
    val action: String,
    val operatorName: String,
    val platform: String,
    val appVersion: String,
    val deviceModel: String,
    val installId: String,
    val extInfo: JsonObject?,
    val eventTime: String,
)
