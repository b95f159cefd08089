package bo.run.doudou.timer.data.remote.dto

import com.google.gson.JsonElement

/**
 * Unlike the other DTOs, every field lacks a default; only props may be null.
 */
data class EventDto(
    val id: String,
    val deviceId: String,
    val userId: String,
    val storeId: String,
    val name: String,
    val platform: String,
    val appVersion: String,
    val sessionId: String,
    val props: JsonElement?,
    val clientTs: String
)
