/*
 * Converts a locally stored order log entity into the DTO for the remote service by copying its
 * fields and reformatting the event time.
 */
@file:JvmName("OrderLogDtoKt")

package bo.run.doudou.timer.data.remote.dto

import bo.run.doudou.timer.data.local.entity.OrderLogEntity
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * eventTimeMillis becomes a UTC timestamp, so 0 gives "1970-01-01T00:00:00Z". A fresh formatter is
 * built on each call, so no SimpleDateFormat instance is shared between threads.
 */
fun OrderLogEntity.toDto(): OrderLogDto = OrderLogDto(
    id = id,
    orderId = orderId,
    action = action,
    operatorName = operatorName,
    platform = platform,
    appVersion = appVersion,
    deviceModel = deviceModel,
    installId = installId,
    // Blank or unparsable extra info is sent as null
    extInfo = extInfo?.takeIf { it.isNotBlank() }?.let { raw -> runCatching { h0_2.H(raw) }.getOrNull() as JsonObject? },
    eventTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date(eventTimeMillis)),
)
