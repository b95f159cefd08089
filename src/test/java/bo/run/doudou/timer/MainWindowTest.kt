/*
 * Drives the app from its launch through three start-up paths and checks what the screen and the
 * stored session show. Each test gets its activity from AppStart.launch and then blocks on waitFor
 * conditions over the nav destination, view text or dialogs, so each step acts only on a screen
 * that has already appeared. The companion's backend rule is shared by all three tests. The
 * session test writes its token, and the subscription test its subscription, into the
 * application's container before the launch that reads them.
 */
package bo.run.doudou.timer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.login.LoginFragment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import bo.run.doudou.timer.AppStart.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The app started as Android starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class MainWindowTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun signInThroughTheLoginScreen() {
        // get() on the launch controller yields the activity; the cast fails the test if it is not
        // a MainActivity.
        val activity = AppStart.launch().get() as MainActivity
        val nav = activity.navController
        waitFor { nav.currentDestination?.id == R.id.loginFragment }

        val phone = activity.findViewById<EditText>(R.id.inputCode)!!
        val code = activity.findViewById<EditText>(R.id.inputSmsCode)!!
        val error = activity.findViewById<TextView>(R.id.textLoginError)!!
        val progress = activity.findViewById<View>(R.id.progressBar)!!
        activity.findViewById<TextView>(R.id.cbRememberPhone)!!.performClick()

        // Tapping sign-in with the phone field still empty must produce the 11-digit phone
        // message, so this check comes before any number is typed.
        activity.findViewById<TextView>(R.id.btnLogin)!!.performClick()
        waitFor { error.text.toString() == "请输入正确的 11 位手机号" }

        phone.setText("13800000000")
        // System.out is swapped for a buffer so the printed SMS code can be read, and the original
        // is kept to be restored in finally even when waitFor throws.
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            activity.findViewById<TextView>(R.id.messageLoginHelp)!!.performClick()
            // The code is printed before the app has the answer: wait for the request to end too.
            waitFor { "SMS code for 13800000000:" in printed.toString() && progress.visibility == View.GONE }
        } finally {
            System.setOut(stdout)
        }
        // Group 1 is the six digits after the phone prefix: a line "SMS code for 13800000000:
        // 123456" gives "123456". The !! fails the test if no such line was printed.
        val sent = Regex("SMS code for 13800000000: (\\d{6})").find(printed.toString())!!.groupValues[1]
        // The sent code starts the resend countdown, during which a second tap asks for none.
        val login = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment as LoginFragment
        // login is the nav host's primary navigation fragment; a resendCountdown above zero shows
        // the countdown is running before the second tap.
        waitFor { login.viewModel.uiState.value.resendCountdown > 0 }
        activity.findViewById<TextView>(R.id.messageLoginHelp)!!.performClick()
        // sendingCode still false proves the second tap started no request.
        assertFalse(login.viewModel.uiState.value.sendingCode)

        // The wrong code always differs from the sent one: a sent 000000 gets 111111, any other
        // sent code gets 000000.
        code.setText(if (sent == "000000") "111111" else "000000")
        activity.findViewById<TextView>(R.id.btnLogin)!!.performClick()
        waitFor { error.text.toString() == "验证码错误" }

        code.setText(sent)
        activity.findViewById<TextView>(R.id.btnLogin)!!.performClick()
        // Only the correct code leads on to the table board, after which the auth repository must
        // report a login.
        waitFor { nav.currentDestination?.id == R.id.桌位页 }
        assertTrue((activity.application as DoudouApp).container.authRepository.isLoggedIn())
    }

    @Test
    fun anExpiredSessionAsksToSignInAgainAndLogsOut() {
        // The token goes into the store before launch, so the start-up session check already sees
        // it.
        val app = org.robolectric.RuntimeEnvironment.getApplication() as DoudouApp
        // A token with no refresh token: the session check answers that the session has expired.
        app.container.tokenStore.setJwtToken("stale")
        val activity = AppStart.launch().get() as MainActivity
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Accepting the dialog's positive button is what leads to the login destination and the
        // logged-out state checked next.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.loginFragment }
        assertTrue(!app.container.authRepository.isLoggedIn())
    }

    @Test
    fun anActiveSubscriptionNearItsEndWarnsAtStart() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as DoudouApp
        // Milliseconds in one day: 24 × 60 × 60 × 1000.
        val day = 86_400_000L
        val titles = mutableListOf<String>()
        // Two days left is the 3-day level, five the 7-day level; ten days left, or an expired plan, warn nothing.
        for ((left, status) in listOf(2L to SubscriptionStatus.ACTIVE, 5L to SubscriptionStatus.ACTIVE,
            10L to SubscriptionStatus.ACTIVE, 2L to SubscriptionStatus.EXPIRED)) {
            // now is read per case, so each subscription ends exactly left days from this moment:
            // left 2 gives an end of now + 172,800,000 ms.
            val now = System.currentTimeMillis()
            kotlinx.coroutines.runBlocking {
                app.container.subscriptionRepository.saveSubscription(
                    Subscription("s1", "st1", SubscriptionPlan.entries.first(), status, now - day, now + left * day, 1, 10, now),
                )
            }
            // A fresh launch per case, with 200 ms of main-looper idling, gives the start-up check
            // time to show its dialog; the title is recorded, or none when no dialog is showing.
            val controller = AppStart.launch()
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            titles += if (dialog != null && dialog.isShowing) {
                dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() ?: "?"
            } else {
                "none"
            }
            // Dismissing makes isShowing false, so a later case whose launch shows nothing records
            // none even if getLatestDialog still returns this dialog.
            dialog?.dismiss()
            controller.pause().stop().destroy()
        }
        assertEquals(listOf("订阅 3 天内到期", "订阅即将到期", "none", "none"), titles)
    }
}
