package app.printer

import android.widget.CompoundButton
import bo.run.doudou.timer.ui.settings.NotificationSettingsFragment

class SettingsCheckListener(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {

		// Kinds 0 to 2 expect a NotificationSettingsFragment. A wrong target type throws
		// ClassCastException.
		when (kind) {
			0 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("remind", isChecked).apply()
			1 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("overtime_alert", isChecked).apply()
			2 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("paused_alert", isChecked).apply()
			// Other kinds were material's Chip check-state relay (its private fields and group
			// controller), which no public API reaches; nothing in the app builds them.
			else -> Unit
		}
	}
}
