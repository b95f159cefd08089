/*
 * Lets the user toggle three stored notification preferences and shows hints when system
 * permissions are missing. onViewCreated copies the stored booleans into the switches before it
 * attaches SettingsCheckListener, so setting the initial states does not fire the listeners.
 * onResume checks notification permission and exact alarm access again whenever the screen
 * returns, because either may have changed in system settings.
 */
package bo.run.doudou.timer.ui.settings

import android.app.AlarmManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import app.prefs.NotificationPrefs
import app.printer.SettingsCheckListener
import app.printer.SettingsIntentClickListener
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.FragmentNotificationSettingsBinding

class NotificationSettingsFragment : Fragment(R.layout.fragment_notification_settings) {

    val preferences: NotificationPrefs
        get() = (requireActivity().application as DoudouApp).container.notificationPrefs

    override fun onResume() {
        super.onResume()
        // The view is bound again here because this fragment keeps no binding field, and when
        // there is no view nothing is updated.
        view?.let { v ->
            val b = FragmentNotificationSettingsBinding.bind(v)
            val context = requireContext()
            val permission = NotificationManagerCompat.from(context)
            b.settingsLayout.visibility = if (permission.areNotificationsEnabled()) View.GONE else View.VISIBLE
            updateExactAlarmVisibility(b)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = FragmentNotificationSettingsBinding.bind(view)

        // The defaults differ: push reminders are off when nothing is stored, while both alert
        // switches are on.
        val enabled = preferences.prefs.getBoolean("remind", false)
        b.pushSwitch.isChecked = enabled

        val overtimeEnabled = preferences.prefs.getBoolean("overtime_alert", true)
        b.soundSwitch.isChecked = overtimeEnabled

        val pausedEnabled = preferences.prefs.getBoolean("paused_alert", true)
        b.vibrationSwitch.isChecked = pausedEnabled

        b.pushSwitch.setOnCheckedChangeListener(SettingsCheckListener(0, this))
        b.soundSwitch.setOnCheckedChangeListener(SettingsCheckListener(1, this))
        b.vibrationSwitch.setOnCheckedChangeListener(SettingsCheckListener(2, this))

        b.saveButton.setOnClickListener(SettingsIntentClickListener(this, 0))

        val context = requireContext()
        val permission = NotificationManagerCompat.from(context)
        b.settingsLayout.visibility = if (permission.areNotificationsEnabled()) View.GONE else View.VISIBLE
        updateExactAlarmVisibility(b)
    }

    fun updateExactAlarmVisibility(b: FragmentNotificationSettingsBinding) {
        // canScheduleExactAlarms exists only from API 31, so on older versions the description
        // text keeps the visibility the layout gives it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        val am = requireContext().getSystemService("alarm") as AlarmManager
        val allowed = am.canScheduleExactAlarms()
        b.descriptionText.visibility = if (allowed) View.GONE else View.VISIBLE
        // The click listener is attached only while access is missing.
        if (!allowed) {
            b.descriptionText.setOnClickListener(SettingsIntentClickListener(this, 1))
        }
    }

}
