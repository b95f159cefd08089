/*
 * Ties a Lifecycle to the list of ResultLauncherEntry items kept for it.
 */
package app.activityresult

import androidx.lifecycle.Lifecycle

class ActivityResultLifecycleHolder(
    @JvmField val lifecycle: Lifecycle
) {
    @JvmField
    val launchers = ArrayList<ResultLauncherEntry>()
}
