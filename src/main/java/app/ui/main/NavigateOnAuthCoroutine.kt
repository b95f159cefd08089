package app.ui.main

import auth.Authenticated
import auth.LoggedOut
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import app.di.AppModule
import navigation.RouteOptions
import navigation.RouteOptionsBuilder

class NavigateOnAuthCoroutine(
    private val dependency: AppModule,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = dependency.authRepository.currentState()
        if (state == LoggedOut) {
            val navController = activity.navController
            val builder = RouteOptionsBuilder()
            // Pops up to and including nav_graph before showing login.
            builder.popUpTo(R.id.nav_graph, NavOptionsFunction.INCLUSIVE)
            val anim = builder.anim
            // Options are copied field by field from the builder, including its enter, exit and
            // pop animations.
            navController.navigate(
                R.id.loginFragment,
                null,
                RouteOptions(
                    builder.singleTop,
                    builder.restoreState,
                    builder.popUpToId,
                    builder.popUpToInclusive,
                    builder.popUpToSaveState,
                    anim.enter,
                    anim.exit,
                    anim.popEnter,
                    anim.popExit,
                ),
            )
            return
        }
        // Any state other than LoggedOut or Authenticated does nothing.
        if (state == Authenticated) {
            MainActivity.onAuthenticated(dependency, activity)
        }
    }
}
