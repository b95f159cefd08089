/*
 * Logs out by clearing the JWT and refresh tokens and setting access_expires_at to 0. It then
 * opens the login screen and finally resets the loggingOut flag that the dialog click set.
 */
package app.ui.main

import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.CoroutineScope

class LogoutCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val application = activity.application
        val tokenStore = (application as DoudouApp).container.authRepository.tokenStore
        tokenStore.setJwtToken(null)
        tokenStore.setRefreshToken(null)
        tokenStore.getPrefs().edit().putLong("access_expires_at", 0L).apply()
        // The options lambda pops up to nav_graph with INCLUSIVE, so the graph root is removed as
        // well.
        activity.navController.navigate(R.id.loginFragment, null, u0_2.C { it.popUpTo(R.id.nav_graph, NavOptionsFunction.INCLUSIVE) })
        activity.loggingOut = false
    }
}
