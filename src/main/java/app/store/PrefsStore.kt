/*
 * Holds the store id and auth tokens in one preferences file, which is opened lazily and encrypted
 * when that succeeds. Every accessor reaches it through getPrefs, and each setter edits one key
 * and applies the change in the background.
 */
package app.store

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class PrefsStore(context: Context) {
    /**
     * The application context lives as long as the process, so the store can outlive the component
     * that made it.
     */
    val context: Context = context.applicationContext

    // Falls back to plain preferences when the secured store cannot be opened
    val prefsLazy: Lazy<SharedPreferences> = lazy {
        runCatching { EncryptedSharedPreferences.create(this.context, "doudou_secure_prefs", MasterKey.Builder(this.context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM) }
            .getOrElse { this.context.getSharedPreferences("doudou_prefs", Context.MODE_PRIVATE) }
    }

    /**
     * The first call builds the preferences, and later calls reuse the same instance.
     */
    fun getPrefs(): SharedPreferences = prefsLazy.value

    /**
     * Null when no store id has been saved.
     */
    fun getStoreId(): String? = getPrefs().getString("store_id", null)
    fun setRefreshToken(token: String?) {
        val editor = getPrefs().edit()
        // Null removes the key, so a later read gets its default rather than a stored null.
        if (token == null) {
            editor.remove("refresh_token")
        } else {
            editor.putString("refresh_token", token)
        }
        editor.apply()
    }

    fun setJwtToken(token: String?) {
        val editor = getPrefs().edit()
        if (token == null) {
            editor.remove("jwt_token")
        } else {
            editor.putString("jwt_token", token)
        }
        editor.apply()
    }
}
