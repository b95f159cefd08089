/*
 * Sends the user to the app's store listing in the store that installed it, or else to a download
 * web page. Only installers found in the map get a store intent, and a failed store launch falls
 * through to the web page.
 */
package appmarket

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

object AppMarketHelper {

    /**
     * Only the keys are read here, to test whether an installer is a known store.
     */
    val marketInstallers = mapOf(
        "com.huawei.appmarket" to "huawei",
        "com.hihonor.appmarket" to "honor",
        "com.xiaomi.market" to "xiaomi",
        "com.heytap.market" to "oppo",
        "com.oppo.market" to "oppo",
        "com.bbk.appstore" to "vivo"
    )

    /**
     * API 30 and later use install source info; any exception, such as an unknown package, yields
     * null.
     */
    fun getInstallerPackageName(context: Context): String? {
        return runCatching {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(context.packageName)
            }
        }.getOrNull()
    }

    fun openAppMarket(context: Context, fallbackUrl: String?): Boolean {
        val installer = getInstallerPackageName(context)
        if (installer != null && installer in marketInstallers) {
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .setPackage(installer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (runCatching { context.startActivity(marketIntent) }.isSuccess) return true
        }
        // A null or blank fallback uses the fixed download page.
        val url = fallbackUrl?.takeIf { it.isNotBlank() } ?: "https://app.example/download/"
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Returns false when no activity can open the URL.
        return runCatching { context.startActivity(webIntent) }.isSuccess
    }
}
