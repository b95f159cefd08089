/*
 * Reports a reused fragment: reportFragmentReuse builds a FragmentReuseException naming the
 * fragment and its previous ID, passes it to logReuseException, then calls dispatchToParents.
 */
package app.fragment

import android.util.Log
import g0.z_2

object FragmentReuseHelper {

    private val EMPTY = AppModule

    fun reportFragmentReuse(fragment: z_2, previousFragmentId: String) {
        val retainInstanceException = FragmentReuseException(
            fragment,
            "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
        )
        logReuseException(retainInstanceException)
        dispatchToParents(fragment).javaClass
    }

    fun dispatchToParents(fragment: z_2?): AppModule {
        // Walks from the given fragment along each x link until it reaches null, calling k on
        // every node whose r() is true; a null start returns at once.
        var target = fragment
        while (target != null) {
            if (target.r()) target.k()
            target = target.x
        }
        return EMPTY
    }

    fun logReuseException(exception: FragmentReuseException) {
        if (Log.isLoggable("FragmentManager", Log.DEBUG)) {
            exception.fragment.javaClass
        }
    }
}
