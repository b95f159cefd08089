/*
 * Reads the current auth state once. LoggedOut opens the login screen with the whole graph popped,
 * Authenticated hands off to MainActivity.onAuthenticated, and any other state leaves navigation
 * unchanged.
 */
package app.ui.main

import auth.Authenticated
import auth.LoggedOut
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.di.AppModule
import com.google.crypto.tink.shaded.protobuf.u0_2

class NavigateOnAuthCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = dependency.authRepository.currentState()
        if (state == LoggedOut) {
            activity.navController.navigate(R.id.loginFragment, null, u0_2.C { it.popUpTo(R.id.nav_graph, NavOptionsFunction.INCLUSIVE) })
            return
        }
        if (state == Authenticated) {
            MainActivity.onAuthenticated(dependency, activity)
        }
    }
}
