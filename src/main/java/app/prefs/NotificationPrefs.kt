package app.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NotificationPrefs(context: Context) {

    /**
     * The application context avoids holding an Activity. The file is private to the app.
     */
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

    /** One event now and one on every change of the alert settings. */
    fun observeSettings(): Flow<Unit> = callbackFlow { watchNotificationPrefs(this@NotificationPrefs) }

}
