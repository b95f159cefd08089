/*
 * Replays faults a new user met, starting from a signed-in launch of MainActivity with one
 * BackendStandIn per class. Logging out is done from the account row of 设置, through a
 * slide-to-confirm dialog fragment found by its tag. The test checks that the app lands on login,
 * that the session is gone, and that a merged bill left open is cleared.
 */
package bo.run.doudou.timer

import android.view.View
import app.bill.collect.MergedCheckoutSession
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.common.SlideToConfirmView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Faults a new user met, each driven from the app's start as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class UserFaultsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun loggingOutFromSettingsLandsOnTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        val controller = AppStart.launch()
        val activity = controller.get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        waitFor { activity.navController.currentDestination?.id == R.id.系统设置页 && activity.findViewById<View>(R.id.rowAccount) != null }
        activity.findViewById<View>(R.id.rowAccount)!!.performClick()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment!!
        // The dialog is a child of the settings fragment and is added after the click, so it is
        // looked up again each time.
        val confirm = { settings.childFragmentManager.findFragmentByTag("slide_confirm")?.view }
        waitFor { confirm() != null }
        assertTrue("退出登录" in AppStart.texts(confirm()!!))
        MergedCheckoutSession.orderIds = listOf("o1", "o2") // a merged bill the selection screen left open
        // Invokes the confirm callback directly instead of replaying a slide gesture.
        confirm()!!.findViewById<SlideToConfirmView>(R.id.slideView)!!.onConfirm!!()
        waitFor { activity.navController.currentDestination?.id == R.id.loginFragment }
        assertTrue(!app.container.authRepository.isLoggedIn())
        // Logging out must empty the merged bill's order ids set just above.
        assertEquals(emptyList<String>(), MergedCheckoutSession.orderIds)
        // The activity is run to destroy, so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
