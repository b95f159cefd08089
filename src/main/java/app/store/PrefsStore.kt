package app.store

import android.content.Context
import android.content.SharedPreferences
import keystore.KeyBuilder
import securestore.SecurePrefs

class PrefsStore(context: Context) {
    val context: Context = context.applicationContext

    // Falls back to plain preferences when the secured store cannot be opened
    val prefsLazy: Lazy<SharedPreferences> = lazy {
        // Any failure, including key creation, falls back; the choice is made once per instance
        // and never retried.
        runCatching { SecurePrefs.open(this.context, KeyBuilder(this.context).apply { configure() }.build()) }
            .getOrElse { this.context.getSharedPreferences("doudou_prefs", Context.MODE_PRIVATE) }
    }

    val prefs: SharedPreferences
        get() = prefsLazy.value

    fun getStoreId(): String? = prefs.getString("store_id", null)
    fun setRefreshToken(token: String?) {
        val editor = prefs.edit()
        // Null removes the key rather than storing null, so reads return the default; apply writes
        // asynchronously.
        if (token == null) {
            editor.remove("refresh_token")
        } else {
            editor.putString("refresh_token", token)
        }
        editor.apply()
    }

    fun setJwtToken(token: String?) {
        val editor = prefs.edit()
        if (token == null) {
            editor.remove("jwt_token")
        } else {
            editor.putString("jwt_token", token)
        }
        editor.apply()
    }
}
