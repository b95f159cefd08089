package app.device

import android.os.Bundle
import app.ui.lifecycle.StateSaver
import state.StateRegistry

/**
 * Mode 0 saves an empty bundle for [ActivityHolder]; mode 1 registers with the
 * registry and saves the collected class names under "classes_to_restore".
 */
class ClassesToRestoreProvider : StateSaver {
    val mode: Int
    val target: Any

    constructor(registry: StateRegistry) {
        mode = 1
        target = LinkedHashSet<String>()
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: ActivityHolder) {
        mode = 0
        target = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle = when (mode) {
        0 -> Bundle().apply {
            (target as ActivityHolder).activity()
        }
        else -> Bundle().apply {
            // The set is copied into an ArrayList because the bundle stores lists only as
            // ArrayList; insertion order and uniqueness carry over from the LinkedHashSet.
            putStringArrayList("classes_to_restore", ArrayList(target as LinkedHashSet<String>))
        }
    }
}
