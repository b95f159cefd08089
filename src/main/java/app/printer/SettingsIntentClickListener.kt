/*
 * Opens a system settings screen for this app. Kind 0 opens its notification settings, naming the
 * app through the package extra. Any other kind opens the exact-alarm permission request, using a
 * package URI.
 */
package app.printer

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import bo.run.doudou.timer.ui.settings.NotificationSettingsFragment

class SettingsIntentClickListener(private val fragment: NotificationSettingsFragment, private val kind: Int) : View.OnClickListener {

	override fun onClick(v: View) {
		when (kind) {
			0 -> fragment.startActivity(Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().packageName))
			else -> fragment.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + fragment.requireContext().packageName)))
		}
	}
}
