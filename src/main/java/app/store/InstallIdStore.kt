/*
 * Keeps one random UUID per app install in private shared preferences, making it on the first
 * request and returning the stored one afterwards.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class InstallIdStore(context: Context) {
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(
        "doudou_install",
        Context.MODE_PRIVATE
    )

    fun getOrCreateInstallUuid(): String {
        val existing = prefs.getString("install_uuid", null)
        if (existing != null) return existing
        val newUuid = UUID.randomUUID().toString()
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a later call in this process reads the new value.
        prefs.edit().putString("install_uuid", newUuid).apply()
        return newUuid
    }
}
