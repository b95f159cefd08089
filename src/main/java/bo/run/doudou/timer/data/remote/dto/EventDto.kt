/*
 * Holds the sync payload for one event and converts a stored EventEntity into it. Ids and names
 * are copied unchanged, the props text becomes a JSON tree, and clientTimeMillis becomes a
 * second-precision UTC timestamp string.
 */
package bo.run.doudou.timer.data.remote.dto

import bo.run.doudou.timer.data.local.entity.EventEntity
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.gson.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Keeping props as a JsonElement lets Gson emit it as nested JSON rather than a quoted string.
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

/** Local entity -> sync wire dto. A non-blank [props] string is parsed; a parse failure leaves it null. */
fun EventEntity.toDto(): EventDto = EventDto(
    id = id,
    deviceId = deviceId,
    userId = userId,
    storeId = storeId,
    name = name,
    platform = platform,
    appVersion = appVersion,
    sessionId = sessionId,
    props = props?.takeUnless { it.isBlank() }?.let { runCatching { h0_2.H(it) }.getOrNull() },
    clientTs = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        // The pattern writes a literal Z, so the zone must be UTC or local time would be
        // mislabelled; 0 millis gives 1970-01-01T00:00:00Z.
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(clientTimeMillis)),
)
