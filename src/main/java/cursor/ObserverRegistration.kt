/*
 * Bundles a context, an optional name and a callback.
 */
package cursor

import android.content.Context

internal class ObserverRegistration(
    val context: Context,
    val name: String?,
    val callback: ObserverCallback
)
