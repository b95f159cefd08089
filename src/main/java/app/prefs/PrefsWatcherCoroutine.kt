/*
 * Registers a listener that sends into this producer, emits one initial event, then suspends until
 * the channel closes and unregisters it.
 */
package app.prefs

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 注册通知偏好的变化监听器并先发送一次事件，通道关闭时注销监听器。
 */
suspend fun ProducerScope<Unit>.watchNotificationPrefs(prefs: NotificationPrefs) {
    val changeListener = PrefsChangeListener(this)
    prefs.prefs.registerOnSharedPreferenceChangeListener(changeListener)

    trySend(Unit)

    awaitClose { prefs.prefs.unregisterOnSharedPreferenceChangeListener(changeListener) }
}
