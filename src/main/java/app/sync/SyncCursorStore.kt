package app.sync

import android.content.Context
import android.content.SharedPreferences

/**
 * Sync cursors and the one-time "config_push_all_done" flag, kept in their own preferences file
 * so that AuthRepository.clearLocalData can wipe them with the local data.
 */
class SyncCursorStore(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("sync_cursors", Context.MODE_PRIVATE)
}
