/*
 * Refreshes pricing if it is stale as of the current time, then runs callback only if the fragment
 * still has a view.
 */
package app.ui

import com.google.crypto.tink.shaded.protobuf.t0_2
import androidx.fragment.app.Fragment

suspend fun pricingRefreshJob(fragment: Fragment, callback: () -> Unit) {
    t0_2.i(fragment).refreshIfStale(System.currentTimeMillis())
    if (fragment.view != null) {
        callback()
    }
}
