package app.prefs

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

/** Sends one event into the producer for every change of the watched preferences. */
class PrefsChangeListener(
    private val producer: ProducerScope<Unit>,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        producer.trySend(Unit)
    }
}
