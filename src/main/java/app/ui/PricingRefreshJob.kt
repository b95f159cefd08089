package app.ui

import com.google.crypto.tink.shaded.protobuf.t0_2
import g0.z_2

suspend fun pricingRefreshJob(fragment: z_2, callback: () -> Unit) {
    t0_2.i(fragment).refreshIfStale(System.currentTimeMillis())
    // The callback runs only if H_3 is still non-null after the refresh.
    if (fragment.H_3 != null) {
        callback()
    }
}
