package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.main.ViewModelFactory
import bo.run.doudou.timer.DoudouApp
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

abstract class AppUtils {

    companion object {
        /**
         * ISO-8601 server timestamp with offset (e.g. "2024-05-01T08:00:00Z") to epoch millis. A
         * null, blank or unreadable value gives 0.
         */
        @JvmStatic
        fun parseDateTime(value: String?): Long {
            if (value.isNullOrBlank()) return 0L
            return try {
                OffsetDateTime.parse(value).toInstant().toEpochMilli()
            } catch (e: DateTimeParseException) {
                0L
            }
        }

        /** Epoch millis as local date and time for lists, e.g. "2024-05-01 16:00". */
        @JvmStatic
        fun formatDateTime(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

        /** The factory that builds a fragment's view models from the app's container. */
        @JvmStatic
        fun createViewModelFactory(fragment: Fragment): ViewModelProvider.Factory =
            ViewModelFactory((fragment.requireActivity().application as DoudouApp).container)

        @JvmStatic
        fun getRepository(fragment: Fragment): ViewModelProvider.Factory = createViewModelFactory(fragment)

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

        /** A value with its label in front, e.g. "当前：超时计费 ×2". */
        @JvmStatic
        fun getLabel(label: String, value: String): String = "$label：$value"
    }
}
