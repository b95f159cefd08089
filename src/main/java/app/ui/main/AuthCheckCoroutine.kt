package app.ui.main

import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.di.AppModule
import session.SessionStatus

class AuthCheckCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val status = dependency.authRepository.refreshSession(false)
        // On expiry, hand off to handleAuthExpired and skip both sync and onSessionChecked; other
        // statuses proceed.
        if (status == SessionStatus.AUTHENTICATION_EXPIRED) {
            activity.handleAuthExpired()
            return
        }
        dependency.authRepository.sync()
        MainActivity.onSessionChecked(dependency, activity)
    }
}
