/*
 * Walks through the account screens as a person would: settings() signs in, launches MainActivity
 * and selects the settings tab, then each test opens rows, taps buttons and reads texts and
 * toasts. Screens are the nav host's destinations, found through its child fragment manager's
 * primary navigation fragment. Sheets are looked up by class or tag in the manager that shows
 * them. Every wait goes through AppStart, which runs the main looper until the condition holds
 * while calls to the local backend server finish on their own threads.
 */
package bo.run.doudou.timer

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import app.bill.collect.MergedCheckoutSession
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.credits.purchase.BuyCreditsDialog
import app.printer.DeleteAccountSheet
import app.subscription.SubscriptionDialogFragment
import app.table.manage.AddTableBottomSheet
import bo.run.doudou.timer.ui.table.TableManageFragment
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.runBlocking
import bo.run.doudou.timer.AppStart.signIn
import bo.run.doudou.timer.AppStart.texts
import bo.run.doudou.timer.AppStart.waitFor
import bo.run.doudou.timer.databinding.FragmentAboutBinding
import bo.run.doudou.timer.databinding.FragmentRedeemActivationBinding
import bo.run.doudou.timer.databinding.FragmentSettingsBinding
import bo.run.doudou.timer.databinding.FragmentSubscriptionBinding
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.common.PrivacyPolicyFragment
import bo.run.doudou.timer.ui.settings.AboutFragment
import bo.run.doudou.timer.ui.settings.SettingsFragment
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Account, subscription, activation codes, credits and About, from the 设置 tab as a person taps them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class AccountJobsTest {
    companion object {
        /**
         * One server runs for the whole class and is started before any test's app is made, so all
         * tests share its data.
         */
        @ClassRule @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Set by settings(); every test calls it first, and host, shown and openRow read it.
     */
    private lateinit var activity: MainActivity

    /**
     * The nav host fragment; its child fragment manager holds the destination fragments.
     */
    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.navHost)!!

    private inline fun <reified T : Fragment> shown(): T {
        // reified T lets the as? check test the real type. The wait also requires the fragment to
        // be resumed, so its view exists when the caller binds it.
        waitFor { (host().childFragmentManager.primaryNavigationFragment as? T)?.isResumed == true }
        return host().childFragmentManager.primaryNavigationFragment as T
    }

    /** Signs in, starts the app and opens the 设置 tab. */
    private fun settings(phone: String = "13900000000"): SettingsFragment {
        // Signing in before launch makes the activity start with a session.
        signIn(RuntimeEnvironment.getApplication() as DoudouApp, phone)
        activity = AppStart.launch().get() as MainActivity
        // Setting the selected item switches to that tab as a tap on the bottom bar would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.系统设置页
        return shown()
    }

    private fun openRow(row: Int) {
        // The click waits for the row view, since rows can appear only after the screen lays out.
        waitFor { activity.findViewById<View>(row) != null }
        activity.findViewById<View>(row)!!.performClick()
    }

    /**
     * Returns null once the dialog is gone, which lets callers wait for a dismissal.
     */
    private fun <T : Fragment> dialogOf(type: Class<T>, manager: androidx.fragment.app.FragmentManager): T? =
        manager.fragments.filterIsInstance(type).firstOrNull()

    @Test
    fun theSubscriptionScreenShowsTheFreePlanAndNoPackageIsOnSale() {
        settings()
        openRow(R.id.rowSubscription)
        val screen = shown<SubscriptionFragment>()
        // The screen loads the plan from the server; the wait ends when the free plan's label
        // shows.
        waitFor { "10 座 · 免费版" in texts(screen.requireView()) }
        val views = FragmentSubscriptionBinding.bind(screen.requireView())

        // Refresh asks the stand-in again; the plan stays the free one.
        views.firstImage.performClick()
        // The refresh is over when the view model stops refreshing and the button is enabled
        // again.
        waitFor { !screen.viewModel.uiState.value.isRefreshing && views.firstImage.isEnabled }
        assertTrue("10 座 · 免费版" in texts(screen.requireView()))

        // Buying: the package list from the stand-in is empty, and the sheet says purchase is not open.
        views.firstButton.performClick()
        // The sheet is added first; binding becomes non-null once its view is made.
        waitFor { dialogOf(SubscriptionDialogFragment::class.java, host().childFragmentManager)?.binding != null }
        val sheet = dialogOf(SubscriptionDialogFragment::class.java, host().childFragmentManager)!!
        waitFor { sheet.binding!!.detailTextView.text.toString() == "套餐购买暂未开放" }
        assertEquals(View.VISIBLE, sheet.binding!!.detailTextView.visibility)
        assertEquals(0, sheet.binding!!.contentLayout.childCount)
        assertTrue(sheet.binding!!.titleTextView.text.toString().startsWith("当前会员：10 座 · 免费版"))
        sheet.binding!!.closeButton.performClick()
        // Closing is awaited so the next step does not find this sheet.
        waitFor { dialogOf(SubscriptionDialogFragment::class.java, host().childFragmentManager) == null }

        // 套餐列表 (packagesFragment) is the same sheet, reached through the graph.
        assertEquals("套餐列表", views.button1.text.toString())
        AppStart.tap(views.button1)
        // The graph's packagesFragment destination shows the same sheet, so the next wait checks
        // its detail text.
        waitFor { activity.navController.currentDestination?.id == R.id.packagesFragment }
        waitFor { dialogOf(SubscriptionDialogFragment::class.java, host().childFragmentManager)?.binding?.detailTextView?.text?.toString() == "套餐购买暂未开放" }
        activity.navController.popBackStack()
        // Back from packagesFragment, the subscription screen is looked up again once it is
        // resumed.
        val again = shown<SubscriptionFragment>()

        // Auto-renew: the confirm asks the stand-in, which has nothing signed.
        FragmentSubscriptionBinding.bind(again.requireView()).secondButton.performClick()
        // The latest dialog is the auto-renew confirmation that the second button opened.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Any toast marks that the server answered the request.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The server has nothing signed, so the entrust state reads not signed.
        assertEquals(false, again.viewModel.uiState.value.entrust?.signed)
    }

    @Test
    fun anActivationCodeIsRefused() {
        settings()
        openRow(R.id.rowSubscription)
        val subscription = shown<SubscriptionFragment>()
        subscription.requireView().findViewById<View>(R.id.btnRedeemCode)!!.performClick()
        val screen = shown<RedeemActivationFragment>()
        val views = FragmentRedeemActivationBinding.bind(screen.requireView())

        // An empty code is refused by the app; nothing is sent.
        views.redeemButton.performClick()
        // An empty code fails the format check on the device, and the error shows on the input
        // layout.
        waitFor { views.codeInputLayout.error?.toString() == "激活码格式不正确" }

        // A well-formed code is previewed by the licence stand-in, which refuses it.
        views.codeInput.setText("ddjs-ab12-cd34-ef56")
        // toastAfter clears earlier toasts and clicks, then waits for this refusal among all
        // toasts shown since.
        AppStart.toastAfter("激活码无效或已被使用") { views.redeemButton.performClick() }
        waitFor { views.codeInputLayout.error?.toString() == "激活码无效或已被使用" }
        // The field now holds the code upper-cased, as it is sent.
        assertEquals("DDJS-AB12-CD34-EF56", views.codeInput.text.toString())
        assertTrue(screen.isResumed)
    }

    @Test
    fun buyingCreditsShowsTheBalanceAndNoPackOnSale() {
        val screen = settings()
        val badge = FragmentSettingsBinding.bind(screen.requireView()).creditsBadge
        waitFor { badge.text.toString() == "积分 0" }
        badge.performClick()
        // This sheet is added to the settings fragment's own child manager, not the nav host's.
        waitFor { dialogOf(BuyCreditsDialog::class.java, screen.childFragmentManager)?.binding != null }
        val sheet = dialogOf(BuyCreditsDialog::class.java, screen.childFragmentManager)!!
        val views = sheet.binding!!
        // Waiting until the progress bar hides ensures the product list has finished loading
        // before the empty state is checked.
        waitFor { views.tvBalance.text.toString() == "当前余额：0 次" && views.progressBar.visibility == View.GONE }
        // The stand-in sells no credit pack: the empty notice shows and there is no card to buy.
        assertEquals(View.VISIBLE, views.tvEmpty.visibility)
        assertEquals(0, views.containerProducts.childCount)
    }

    @Test
    fun theDiagnosticsCardChecksTheServerAndTheTablesOnRefresh() {
        settings()
        // A table added in the app (桌台管理 → 添加桌台) reaches the server as the app saved it.
        openRow(R.id.rowTables)
        val tables = shown<TableManageFragment>()
        // The add action is a view set on the menu item, so that view is clicked rather than the
        // item.
        activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_add_table).actionView!!.performClick()
        // The sheet is looked up by tag on each call, since it leaves the manager once closed.
        val add = { tables.childFragmentManager.findFragmentByTag("AddTableBottomSheet") as AddTableBottomSheet? }
        waitFor { add()?.binding != null }
        // Selects the second tab, types A1 into noteInput and clicks cancelButton. The wait below
        // requires the sheet to be gone and A1 to be on the server.
        add()!!.binding!!.run { tabs.getTabAt(1)!!.select(); noteInput.setText("A1"); cancelButton.performClick() }
        val app = RuntimeEnvironment.getApplication() as DoudouApp
        // Each round of the wait asks the server for its tables through the container's api.
        waitFor { add() == null && runBlocking { app.container.api.getTables() }.data!!.any { it.name == "A1" } }
        activity.onBackPressedDispatcher.onBackPressed()
        val screen = shown<SettingsFragment>()
        val views = FragmentSettingsBinding.bind(screen.requireView())
        // The card opens when the page is pulled down 240dp from the top.
        val pull = 300 * screen.resources.displayMetrics.density
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 10f + pull, MotionEvent.ACTION_UP to 10f + pull))
            // Sends one gesture to the root view: a down at y 10, then a move and an up at y 10
            // plus pull, all at x 100.
            views.rootView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 100f, y, 0))
        val card = views.diagnosticsGroup
        // The card has finished its first check when the server row reads normal and the button
        // reads 刷新 again.
        waitFor { card.valueText.text.toString() == "服务器连接　✓ 正常" && card.secondButton.text.toString() == "刷新" }
        val shown = mutableListOf<String>()
        // Records every text the button takes, so the short-lived checking text can be asserted
        // after it is gone.
        card.secondButton.doAfterTextChanged { shown += it.toString() }
        AppStart.tap(card.secondButton)
        // The refresh is over when the button's last text is 刷新 again.
        waitFor { shown.lastOrNull() == "刷新" }
        assertEquals("检查中…", shown.first())
        // These are the server row, the table sync row, the unsynced table count of 0 and the
        // summary, as the refresh leaves them.
        assertEquals(listOf("服务器连接　✓ 正常", "桌台同步　✓ 正常", "未同步桌台　0", "正常"),
            listOf(card.valueText, card.hintText, card.footerText, card.summaryText).map { it.text.toString() })
        assertTrue(card.noteText.text.startsWith("free/"))
    }

    @Test
    fun aboutShowsTheVersionAndDeletingTheAccountNeedsThePhoneNumber() {
        // This test uses its own phone number, so the account deleted here is not the one the
        // other tests sign in with.
        val phone = "13900000015"
        settings(phone)
        openRow(R.id.rowAbout)
        var about = shown<AboutFragment>()
        assertTrue("当前版本：1.9.31" in texts(about.requireView()))
        // The update check asks the stand-in, which knows no newer version.
        waitFor { texts(about.requireView()).any { it.startsWith("最新版本：") && it.endsWith("（已是最新版本）") } }

        // 隐私政策 opens the privacy policy page (its 重新加载 waits in the panel a failed load shows) and comes back.
        assertEquals("隐私政策", FragmentAboutBinding.bind(about.requireView()).updateButton.text.toString())
        // updateButton carries the 隐私政策 label here, so this tap opens the privacy page.
        AppStart.tap(FragmentAboutBinding.bind(about.requireView()).updateButton)
        // When opened from About, the privacy page keeps its accept button hidden.
        assertFalse(shown<PrivacyPolicyFragment>().binding!!.acceptButton.isShown)
        activity.navController.popBackStack()
        about = shown()

        // 使用帮助 opens in a sheet; customer service has no link on the stand-in, so the app's fixed one opens.
        assertEquals("使用帮助", FragmentAboutBinding.bind(about.requireView()).feedbackButton.text.toString())
        AppStart.tap(FragmentAboutBinding.bind(about.requireView()).feedbackButton)
        // The help sheet is found by its tag and dismissed directly.
        waitFor { about.childFragmentManager.findFragmentByTag("HelpWebBottomSheet") != null }
        (about.childFragmentManager.findFragmentByTag("HelpWebBottomSheet") as DialogFragment).dismiss()
        FragmentAboutBinding.bind(about.requireView()).backButton.performClick()
        // The back button starts an activity for customer service; the wait peeks at the next
        // started activity's data for the fixed link.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.dataString?.startsWith("https://work.weixin.qq.com/kfid/") == true }

        // 注销账号: confirm, then retype the phone number; a different number is refused.
        assertEquals("注销账号", FragmentAboutBinding.bind(about.requireView()).versionText.text.toString())
        // versionText carries the 注销账号 label. The first dialog is the confirmation, accepted by
        // its positive button.
        AppStart.tap(FragmentAboutBinding.bind(about.requireView()).versionText)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { dialogOf(DeleteAccountSheet::class.java, about.childFragmentManager)?.binding != null }
        val sheet = dialogOf(DeleteAccountSheet::class.java, about.childFragmentManager)!!
        sheet.binding!!.phoneInput.setText("13900000016")
        // A number that differs from the signed-in one keeps the confirm button disabled.
        assertFalse(sheet.binding!!.confirmButton.isEnabled)
        sheet.binding!!.confirmButton.performClick()
        // The click does nothing: the store id stays and the sheet stays added.
        assertNotNull((RuntimeEnvironment.getApplication() as DoudouApp).container.tokenStore.getStoreId())
        assertTrue(sheet.isAdded)

        sheet.binding!!.phoneInput.setText(phone)
        assertTrue(sheet.binding!!.confirmButton.isEnabled)
        MergedCheckoutSession.orderIds = listOf("o1", "o2") // a merged bill the selection screen left open
        // MergedCheckoutSession.orderIds was set just before, so this checks that deletion clears
        // it along with the session.
        sheet.binding!!.confirmButton.performClick()
        waitFor { activity.navController.currentDestination?.id == R.id.loginFragment }
        // Deletion ends on the login screen with the store id cleared from the token store.
        waitFor { (RuntimeEnvironment.getApplication() as DoudouApp).container.tokenStore.getStoreId() == null }
        assertEquals(emptyList<String>(), MergedCheckoutSession.orderIds)
    }
}
