package app.printer

import android.widget.CompoundButton
import app.session.SessionHolder
import app.ui.chip.ChipSelectionController
import bo.run.doudou.timer.ui.settings.NotificationSettingsFragment
import com.google.android.material.chip.Chip

class SettingsCheckListener(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {

	override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {

		// Kinds 0 to 2 expect a NotificationSettingsFragment and any other kind expects a Chip. A
		// wrong target type throws ClassCastException.
		when (kind) {
			0 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("remind", isChecked).apply()
			1 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("overtime_alert", isChecked).apply()
			2 -> (target as NotificationSettingsFragment).preferences.prefs.edit().putBoolean("paused_alert", isChecked).apply()
			else -> {
				val chip = target as Chip
				val sessionHolder = chip.j
				if (sessionHolder != null) {
					val controller = (sessionHolder as SessionHolder).b as ChipSelectionController
					// Checking selects the chip and unchecking updates it with the current mode.
					// commit runs only when that call returns true.
					var apply = if (isChecked) controller.select(chip) else controller.update(chip, controller.mode)
					if (apply) {
						controller.commit()
					}
				}
				// Forwarded even when chip.j is null.
				val listener = chip.i
				if (listener != null) {
					listener.onCheckedChanged(button, isChecked)
				}
			}
		}
	}
}
