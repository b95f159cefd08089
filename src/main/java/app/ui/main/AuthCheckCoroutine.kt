/*
 * Refreshes the session once and, if authentication has expired, shows the login-expired dialog
 * and stops; otherwise it syncs all orders and hands control back to
 * MainActivity.onSessionChecked.
 */
package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.di.AppModule
import app.auth.RefreshResult

class AuthCheckCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = dependency.authRepository.refreshSession(false)
        // Only AUTHENTICATION_EXPIRED stops here; every other refresh result goes on to the sync.
        if (status == RefreshResult.AUTHENTICATION_EXPIRED) {
            activity.showLoginExpiredDialog()
            return
        }
        dependency.orderSyncer.syncAll(false)
        MainActivity.onSessionChecked(dependency, activity)
    }
}
