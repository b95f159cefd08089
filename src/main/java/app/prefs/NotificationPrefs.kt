package app.prefs

import android.content.Context
import android.content.SharedPreferences

class NotificationPrefs(context: Context) {

    /**
     * The application context avoids holding an Activity. The file is private to the app.
     */
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

}
