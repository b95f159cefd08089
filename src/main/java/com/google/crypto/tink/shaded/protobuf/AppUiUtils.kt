package com.google.crypto.tink.shaded.protobuf

// Named explicitly: tink's shaded protobuf, on the class path, declares Any and Enum in this package.
import kotlin.Any
import kotlin.Enum
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

abstract class AppUiUtils {

    companion object {
        /** Opens the page in the browser; with no app to open it, a toast says so. */
        @JvmStatic
        fun openUrlWithCustomTab(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Outside an activity the browser needs a task of its own.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                t0_2.K(context, "无法打开链接")
            }
        }
    }
}
