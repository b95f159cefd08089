/*
 * Keeps in SharedPreferences whether the user agreed to the privacy policy. Consent counts only
 * when the install channel or the device brand is on a restricted list.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import appmarket.AppMarketHelper

/**
 * 隐私政策同意状态存储。
 * OPPO/vivo 渠道或 OPPO/vivo 系品牌设备需用户同意隐私政策，其余情况视为已同意。
 */
internal class PrivacyConsentStore(context: Context) {

    private val appContext = context.applicationContext
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("privacy_consent", Context.MODE_PRIVATE)

    fun isPrivacyAgreed(): Boolean {
        // A package that is not in marketInstallers, or a null installer, counts as the official
        // channel.
        val channel = AppMarketHelper.marketInstallers[AppMarketHelper.getInstallerPackageName(appContext)]
            ?: "official"
        if (channel !in RESTRICTED_CHANNELS) {
            // BRAND and MANUFACTURER are lowercased and put in a set, so a brand given as
            // "Realme", for example, matches "realme". A null becomes an empty string, which
            // matches nothing.
            val manufacturerId = setOf(Build.BRAND, Build.MANUFACTURER).map { (it ?: "").lowercase() }
            if (manufacturerId.none { it in RESTRICTED_BRANDS }) return true
        }
        // Restricted cases need a stored version of at least 1. The default of 0 means the user
        // has not agreed yet.
        return prefs.getInt("agreed_version", 0) >= 1
    }

    /** Stores the consent as agreed_version 1. */
    fun setPrivacyAgreed() {
        prefs.edit().putInt("agreed_version", 1).apply()
    }

    companion object {
        private val RESTRICTED_CHANNELS = setOf("oppo", "vivo")
        private val RESTRICTED_BRANDS = setOf("oppo", "oplus", "oneplus", "realme", "vivo", "iqoo")
    }
}
