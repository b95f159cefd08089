/*
 * Fills the timing form under 设置, saves it through the toolbar, and checks the store profile the
 * API returns. It then reopens the form to check that the saved values show again. The openTiming
 * helper waits for the row, taps it, and waits until the form has loaded its original values, so
 * the inputs are never typed into before the load overwrites them. A last save checks that a
 * non-numeric entry is stored as 0.
 */
package bo.run.doudou.timer

import androidx.fragment.app.Fragment
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.settings.TimingSettingsFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.waitFor
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The timing and overtime rules of the settings tab, saved to the store profile as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class TimingSettingsTest {
    companion object {
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }



    @Test
    fun savedTimingRulesReachTheStoreProfileAndShowAgain() {
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        signIn(app)
        // Syncing the store profile first gives the form stored values to load.
        runBlocking { app.container.storeRepository.syncStoreProfile() }
        val activity = AppStart.launch().get() as MainActivity
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!
        fun screen(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        fun openTiming(): TimingSettingsFragment {
            waitFor { screen()?.view?.findViewById<android.view.View>(R.id.rowTiming) != null }
            AppStart.tap(screen()!!.requireView().findViewById<android.view.View>(R.id.rowTiming)!!)
            // originalValues becomes non-null only once the form has loaded, which is when typing
            // into it is safe.
            waitFor { (screen() as? TimingSettingsFragment)?.originalValues != null }
            return screen() as TimingSettingsFragment
        }

        var timing = openTiming()
        var form = timing.binding!!
        // Minutes, hours and yuan are typed as a person would; the profile stores them converted,
        // as checked below.
        form.firstInput.setText("5")
        form.secondInput.setText("6")
        form.thirdInput.setText("12.5")
        form.fourthInput.setText("3")
        form.fifthInput.setText("30")
        form.sixthInput.setText("15")
        // In this screen the toolbar's action_switch_store action view is the save button;
        // toastAfter runs the tap and waits for the saved-and-synced toast.
        AppStart.toastAfter("设置已保存并同步云端") { AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!) }
        val profile = runBlocking { app.container.api.getStoreProfile() }.data!!
        // The 6 hours typed in secondInput comes back as 360 minutes; the other minute fields are
        // kept as typed.
        assertEquals(listOf(5, 360, 3, 30, 15), listOf(profile.freeMinutes, profile.maxSessionMinutes, profile.overtimeFreeMinutes, profile.overtimeStepMinutes, profile.remindBeforeMinutes))
        // "12.5" yuan is stored as 1250 cents.
        assertEquals(1250L, profile.overtimeStepFeeCents)

        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the screen before the form is resumed, so the row can be tapped again.
        waitFor { screen() !is TimingSettingsFragment && screen()?.isResumed == true }
        timing = openTiming()
        form = timing.binding!!
        // Values load back in the typed units, with the fee shown to two decimals as 12.50.
        assertEquals(listOf("5", "6", "12.50", "3", "30", "15"),
            listOf(form.firstInput, form.secondInput, form.thirdInput, form.fourthInput, form.fifthInput, form.sixthInput).map { it.text.toString() })

        // The form's save is the toolbar's 保存 alone; "abc" in 免费分钟 is saved as 0 (TimingSettingsCallback: blank or non-numeric gives 0).
        form.firstInput.setText("abc")
        // Exactly one 保存 text on screen.
        assertEquals(1, AppStart.texts(activity.window.decorView).count { it == "保存" })
        AppStart.toastAfter("设置已保存并同步云端") { AppStart.tap(activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_switch_store).actionView!!) }
        assertEquals(0, runBlocking { app.container.api.getStoreProfile() }.data!!.freeMinutes)
    }
}
