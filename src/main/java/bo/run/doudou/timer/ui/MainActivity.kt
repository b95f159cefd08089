/*
 * Hosts the app's navigation graph, whose four top-level screens are switched from a bottom bar or
 * side navigation through navigateToDestination. At startup it checks subscription expiry and the
 * session and starts collectors for upgrades, session refusals, errors and messages. Once privacy
 * consent is stored, refreshData reloads the payment merchant status and checks for a newer
 * version. checkAuthorization and showLoginExpiredDialog share alertDialog, isDestroyed and
 * accessRequestInFlight, so one expired session produces one server check and one dialog. The
 * companion object exposes these checks as static entry points for the coroutine classes that
 * drive the activity.
 */
package bo.run.doudou.timer.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import L3.ConsentCallback
import app.auth.RefreshResult
import app.di.AppModule
import app.store.AccessSource
import app.store.HealthLevel
import app.ui.PrivacyConsentStore
import app.ui.main.MainDialogClickListener
import app.ui.main.MainDialogDismissListener
import app.ui.main.AuthCheckCoroutine
import app.ui.main.NavOptionsFunction
import app.ui.main.NavigateOnAuthCoroutine
import app.ui.main.CollectErrorCoroutine
import app.ui.main.CollectLoginCoroutine
import app.ui.main.CollectMessagesCoroutine
import app.ui.main.CollectUpgradeCoroutine
import app.ui.main.MainNavDestinationListener
import upgrade.UpgradeEvents
import bo.run.doudou.timer.DoudouApp
import bo.run.doudou.timer.R
import bo.run.doudou.timer.databinding.ActivityMainBinding
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    var pendingDialog: AlertDialog? = null
    /**
     * Holds the login-expired dialog. Its isShowing state stops both checkAuthorization and
     * showLoginExpiredDialog from stacking a second dialog.
     */
    var alertDialog: AlertDialog? = null
    // Set while LogoutCoroutine runs (MainDialogClickListener sets it, the coroutine clears it).
    var loggingOut = false
    /**
     * Blocks overlapping server refreshes when several ACCESS_REQUEST checks arrive while one is
     * still suspended.
     */
    private var accessRequestInFlight = false
    // 为 true 时不再弹出登录过期对话框
    private var isDestroyed = false
    /**
     * These ids get no up arrow in the toolbar, keep the navigation control visible, and are the
     * only ids navigateToDestination accepts.
     */
    val topLevelDestinationIds = setOf(
        R.id.桌位页,
        R.id.计费依据页,
        R.id.系统设置页,
        R.id.订单汇总页
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 资源开关为 true 时允许全方向旋转
        if (resources.getBoolean(R.bool.isMainActivityNaturalView)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setSupportActionBar(binding.toolbar)
        
        // With saving off, the bar's selected item is not restored from saved view state; the nav
        // controller setup drives it instead.
        binding.bottomNav.isSaveEnabled = false
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        navController = navHostFragment.navController
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds)
        setupActionBarWithNavController(navController, appBarConfiguration)
        val navigationChrome = binding.bottomNav
        
        // 布局不同时导航控件可能是底部导航栏或侧边导航，点击统一走顶层页面切换
        when (navigationChrome) {
            is NavigationBarView -> {
                navigationChrome.setupWithNavController(navController)
                // The setup call installs its own item listener; replacing it sends every tap
                // through navigateToDestination, and a false return leaves the item unselected.
                navigationChrome.setOnItemSelectedListener { navigateToDestination(it.itemId) }
            }
            is NavigationView -> {
                navigationChrome.setupWithNavController(navController)
                navigationChrome.setNavigationItemSelectedListener { navigateToDestination(it.itemId) }
            }
        }
        // Hide navigation items for non-top-level destinations
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val isTopLevel = topLevelDestinationIds.contains(destination.id)
            binding.bottomNav.visibility = if (isTopLevel) View.VISIBLE else View.GONE
        }
        
        val app = application as DoudouApp
        val container = app.container

        // 启动时检查订阅到期与登录状态
        lifecycleScope.launch { checkSubscriptionExpiry(container) }
        // ACCESS_REQUEST makes checkAuthorization confirm with the server before showing the
        // expired-session dialog.
        lifecycleScope.launch { checkAuthorization(AccessSource.ACCESS_REQUEST) }
        // Nobody signed in: the login screen replaces the board.
        lifecycleScope.launch(block = NavigateOnAuthCoroutine(container, this))
        // What the main window shows beside the screens: the upgrade dialog, session refusals,
        // error texts and a removed device.
        lifecycleScope.launch(block = CollectUpgradeCoroutine(this))
        lifecycleScope.launch(block = CollectLoginCoroutine(this))
        lifecycleScope.launch(block = CollectErrorCoroutine(this))
        lifecycleScope.launch(block = CollectMessagesCoroutine(container, this))
        // Toolbar hidden on login, back icon on inner screens.
        navController.addOnDestinationChangedListener(MainNavDestinationListener(this))

        val consentStore = PrivacyConsentStore(this)
        // With consent stored, data is refreshed only on a fresh start, not when the activity is
        // recreated with saved state such as after rotation. Without consent, u0_2.W receives a
        // ConsentCallback carrying the store and the saved state.
        if (consentStore.isPrivacyAgreed()) {
            if (savedInstanceState == null) {
                refreshData()
            }
        } else {
            u0_2.W(
                this,
                ConsentCallback(
                    store = consentStore,
                    activity = this,
                    savedInstanceState = savedInstanceState
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        val app = application as DoudouApp
        val container = app.container

        // The merchant status is reloaded on every resume while someone is signed in.
        if (container.authRepository.isLoggedIn()) {
            lifecycleScope.launch { refreshMerchantStatus(container) }
        }
    }

    /** The toolbar's up arrow, which setupActionBarWithNavController shows on inner screens, goes back through the nav controller. */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()

    /**
     * Example: tapping 桌位页 while on 计费依据页 pops back to the existing 桌位页 entry, and only navigates
     * anew if that page is not on the back stack. Other top-level ids navigate with the options
     * from u0_2.C. Returns true when the tap is handled, including a tap on the current page.
     */
    fun navigateToDestination(destinationId: Int): Boolean {
        if (!topLevelDestinationIds.contains(destinationId)) {
            return false
        }
        val controller = navController
        val currentDestination = controller.currentDestination
        val currentId = currentDestination?.id
        if (currentId == destinationId) return true
        if (destinationId == R.id.桌位页) {
            if (!controller.popBackStack(R.id.桌位页, false)) {
                controller.navigate(R.id.桌位页, null)
            }
            return true
        }
        controller.navigate(destinationId, null, u0_2.C(NavOptionsFunction.SINGLE_TOP))
        return true
    }

    // 登录过期时提示重新登录；对话框已在显示时不重复弹出
    fun showLoginExpiredDialog() {
        if (isDestroyed || alertDialog?.isShowing == true) return
        alertDialog = MaterialAlertDialogBuilder(this).apply {
            setTitle("登录已过期")
            setMessage("登录状态已过期，为保障账号安全，请重新登录。确认后将退出当前账号。")
            setCancelable(false)
            // MainDialogClickListener gets code 0 here; the subscription dialog's renew button
            // passes 1.
            setPositiveButton("确定", MainDialogClickListener(this@MainActivity, 0))
        }.create().apply {
            setOnDismissListener(MainDialogDismissListener(this@MainActivity))
        }
        alertDialog?.show()
    }

    fun refreshData() {
        val app = application as DoudouApp
        val container = app.container

        lifecycleScope.launch { refreshMerchantStatus(container) }
        // Once the privacy terms are agreed: a newer build on the server asks for an upgrade (UpgradeEvents).
        lifecycleScope.launch { UpgradeEvents.checkVersion(container.api, container.installChannel.value) }
    }

    /**
     * Returns quietly when the activity is gone, a dialog is already up or nobody is signed in.
     * Sources other than ACCESS_REQUEST show the dialog without a server check.
     */
    private suspend fun checkAuthorization(source: AccessSource) {
        if (isDestroyed) return
        if (alertDialog?.isShowing == true) return
        val container = (application as DoudouApp).container
        if (!container.authRepository.isLoggedIn()) return
        // 主动请求时先向服务端确认会话是否真的过期，其他来源直接提示
        if (source == AccessSource.ACCESS_REQUEST) {
            if (accessRequestInFlight) return
            accessRequestInFlight = true
            // Only an AUTHENTICATION_EXPIRED result goes on to the dialog; any other refresh
            // result ends the check. Resetting the flag in finally keeps a thrown refresh from
            // blocking later requests.
            val state = try {
                container.authRepository.refreshSession(true)
            } finally {
                accessRequestInFlight = false
            }
            if (state != RefreshResult.AUTHENTICATION_EXPIRED) return
        }
        showLoginExpiredDialog()
    }

    private suspend fun checkSubscriptionExpiry(container: AppModule) {
        val subscription = container.subscriptionRepository.loadSubscription() ?: return
        val now = System.currentTimeMillis()
        // Only an active subscription can warn. For example, 2 days left gives Critical3 and 5
        // days gives Warning7, while 10 days, or a time already past, stays Healthy and shows
        // nothing.
        val level = if (subscription.status != SubscriptionStatus.ACTIVE) {
            HealthLevel.Healthy
        } else {
            val remaining = subscription.expiredAtMillis - now
            when {
                remaining <= 0L -> HealthLevel.Healthy
                remaining <= TimeUnit.DAYS.toMillis(3) -> HealthLevel.Critical3
                remaining <= TimeUnit.DAYS.toMillis(7) -> HealthLevel.Warning7
                else -> HealthLevel.Healthy
            }
        }
        if (level == HealthLevel.Healthy) return
        // The stored date limits the dialog to one showing per calendar day; it is written only in
        // the cancel listener, so the suppression starts after a cancel.
        val prefs = getSharedPreferences("subscription_expiry_alert", MODE_PRIVATE)
        val today = LocalDate.now().toString()
        if (prefs.getString("last_alert_date", null) == today) return
        val remainingMillis = h0_2.h(subscription.expiredAtMillis - now)
        // The whole days are counted up by one: if remainingMillis is 2.5 days, toDays gives 2 and
        // the dialog says 3 days.
        val daysLeft = (TimeUnit.MILLISECONDS.toDays(remainingMillis) + 1L).toInt()
        val critical = level == HealthLevel.Critical3
        val expiryDate = DateFormat.getDateFormat(this).format(subscription.expiredAtMillis)
        val title = if (critical) "订阅 3 天内到期" else "订阅即将到期"
        val message = "当前套餐还剩 $daysLeft 天（$expiryDate 到期）。\n到期后将无法新开台，建议尽快续费。"
        MaterialAlertDialogBuilder(this).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton("去续费", MainDialogClickListener(this@MainActivity, 1))
            // A null listener lets "稍后再说" just close the dialog without storing the date.
            setNegativeButton("稍后再说", null)
            setOnCancelListener { prefs.edit().putString("last_alert_date", today).apply() }
        }.show()
    }

    private suspend fun refreshMerchantStatus(container: AppModule) {
        // Each provider is queried in its own runCatching, so a WeChat Pay failure neither stops
        // the Alipay query nor changes the stored WeChat status.
        runCatching { container.wxpayRepository.value.getMerchantStatus() }
            .onSuccess { dto ->
                container.paymentMethodPrefs.setWxpayMerchantStatus(dto.status, dto.merchantName, dto.subMchId)
            }
        runCatching { container.paymentRepository.value.getMerchantStatus() }
            .onSuccess { dto ->
                container.paymentMethodPrefs.setAlipayMerchantStatus(dto.status, dto.merchantName)
            }
    }

    companion object {
        /** Someone is signed in: check the session with the server, then sync (AuthCheckCoroutine). */
        fun onAuthenticated(container: AppModule, activity: MainActivity) {
            activity.lifecycleScope.launch(block = AuthCheckCoroutine(container, activity))
        }

        /** The session is still valid: refresh what the screens show. */
        fun onSessionChecked(container: AppModule, activity: MainActivity) = activity.refreshData()

        /** The server refused the session (SessionEvents): check it as the start does, then ask to sign in again. */
        suspend fun handleAuthEvent(activity: MainActivity, source: AccessSource) = activity.checkAuthorization(source)

        /** The start's checks as static calls, the form the Java frames (StartContinuation, ActivityLoad/ActivityRefreshContinuation) resume; a null argument takes what onCreate passes. */
        @JvmStatic
        suspend fun checkAuthorization(activity: MainActivity, source: AccessSource?) = activity.checkAuthorization(source ?: AccessSource.ACCESS_REQUEST)
        /**
         * A null container falls back to the application's container, as in the other static
         * forms.
         */
        @JvmStatic
        suspend fun checkSubscriptionExpiry(container: AppModule?, activity: MainActivity) = activity.checkSubscriptionExpiry(container ?: (activity.application as DoudouApp).container)
        @JvmStatic
        suspend fun refreshMerchantStatus(container: AppModule?, activity: MainActivity) = activity.refreshMerchantStatus(container ?: (activity.application as DoudouApp).container)
    }
}

/** activity_main's navigation bar, which ActivityMainBinding does not hold as a field. */
private val ActivityMainBinding.bottomNav: View get() = rootView.findViewById<View>(R.id.bottomNav)!!
