/*
 * Stores one authorization record in the private meituan_auth_prefs file, with the shop id as a
 * long; each save overwrites the previous record.
 */
package app.prefs

import android.content.Context

class MeituanAuthStore(context: Context) {
    val prefs = context.applicationContext.getSharedPreferences("meituan_auth_prefs", Context.MODE_PRIVATE)

    fun saveAuthorization(
        status: String,
        elysShopId: Long,
        shopName: String,
        authorizedAt: String?
    ) {
        // apply writes to disk in the background, and a null authorizedAt removes the
        // authorized_at key.
        prefs.edit()
            .putString("status", status)
            .putLong("elys_shop_id", elysShopId)
            .putString("shop_name", shopName)
            .putString("authorized_at", authorizedAt)
            .apply()
    }
}
