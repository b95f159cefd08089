/*
 * Stores one authorization record in the private douyin_auth_prefs file, and each save overwrites
 * the previous record.
 */
package app.prefs

import android.content.Context

class DouyinAuthStore(context: Context) {
    val preferences = context.applicationContext.getSharedPreferences("douyin_auth_prefs", Context.MODE_PRIVATE)

    fun saveAuthorization(
        status: String,
        poiId: String,
        shopName: String,
        authorizedAt: String?
    ) {
        // apply writes to disk in the background, and a null authorizedAt removes the
        // authorized_at key.
        preferences.edit()
            .putString("status", status)
            .putString("poi_id", poiId)
            .putString("shop_name", shopName)
            .putString("authorized_at", authorizedAt)
            .apply()
    }
}
