/*
 * Exposes the private SharedPreferences file dashboard_notice_prefs, opened through the
 * application context.
 */
package app.prefs

import android.content.Context

class DashboardNoticeStore(context: Context) {
    val prefs = context.applicationContext.getSharedPreferences("dashboard_notice_prefs", Context.MODE_PRIVATE)
}
