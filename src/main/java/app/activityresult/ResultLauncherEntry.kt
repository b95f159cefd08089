/*
 * Pairs a contract value with the callback kept for it.
 */
package app.activityresult

import com.google.crypto.tink.shaded.protobuf.u0_2

class ResultLauncherEntry(
    @JvmField val contract: u0_2,
    @JvmField val callback: TypefaceReceiver
)
