/*
 * Reports whether the current default network offers internet access that the system has
 * validated.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkStatus(context: Context) {
    /**
     * Uses the application context; the safe cast leaves null when the service is unavailable.
     */
    private val connectivityManager = context.applicationContext
        .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    fun hasValidatedInternet(): Boolean {
        // A missing manager, active network or capabilities object each gives false.
        val manager = connectivityManager ?: return false
        val activeNetwork = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(activeNetwork) ?: return false
        // INTERNET alone is not enough; VALIDATED requires the system to have confirmed real
        // connectivity.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
