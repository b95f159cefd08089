package com.google.crypto.tink.shaded.protobuf

import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class t0_2 {

    companion object {
        /**
         * ISO-8601 server timestamp with offset (e.g. "2024-05-01T08:00:00Z") to epoch millis. A
         * null, blank or unreadable value gives 0.
         */
        @JvmStatic
        fun o(value: String?): Long {
            if (value.isNullOrBlank()) return 0L
            return try {
                OffsetDateTime.parse(value).toInstant().toEpochMilli()
            } catch (e: DateTimeParseException) {
                0L
            }
        }

        /** Epoch millis to the server timestamp format, in UTC with second precision. */
        @JvmStatic
        fun J(millis: Long): String = serverFormat().format(Date(millis))

        // SimpleDateFormat is not thread-safe, so each call builds its own.
        private fun serverFormat(): SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
