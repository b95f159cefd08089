package app.ui.main

import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import com.google.crypto.tink.shaded.protobuf.u0_2
import kotlinx.coroutines.CoroutineScope
import nav.NavOptionsBlock

class LogoutCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val application = activity.application
        val tokenStore = (application as DoudouApp).container.authRepository.tokenStore
        tokenStore.setAccessToken(null)
        tokenStore.setRefreshToken(null)
        // Expiry reset to 0 alongside clearing both tokens.
        tokenStore.prefs().edit().putLong("access_expires_at", 0L).apply()
        activity.navController.navigate(R.id.loginFragment, null, u0_2.C(NavOptionsBlock(3, activity)))
        // Cleared only after navigation; MainDialogClickListener set it before launching this.
        activity.loggingOut = false
    }
}
