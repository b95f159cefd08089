package app.store

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.V_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.j0_2
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.ui.discover.ReviewConfigEditFragment
import bo.run.doudou.timer.ui.douyin.DouyinVerifyLogFragment
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.login.LoginFragment
import bo.run.doudou.timer.ui.meituan.MeituanVerifyLogFragment
import bo.run.doudou.timer.ui.order.OrderHistoryFragment
import bo.run.doudou.timer.ui.reports.ReportsFragment
import bo.run.doudou.timer.ui.settings.AboutFragment
import bo.run.doudou.timer.ui.subscription.RedeemActivationFragment
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import bo.run.doudou.timer.ui.table.TableManageFragment
import app.auth.EventRepository
import app.credits.purchase.BuyCreditsDialog
import app.payment.WxpayMicropayFragment
import app.ui.ConfettiView
import app.ui.SlideConfirmDialog
import app.subscription.SubscriptionDialogFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import connection.SecureConnection
import androidx.navigation.NavBackStackEntry
import navigation.BackStackEntryState
import navigation.GraphInflater
import navigation.NavGraphController
import savedstate.StateRegistry
import sqlite.DatabaseRef
import sqlite.DbOpenHelper
import sqlite.OpenHelperConfig
import java.security.cert.X509Certificate

// Produces one deferred value per id; unknown ids hand back the captured object itself.
class DeferredProvider(
    val switchId: Int,
    val captured: Any?,
) : () -> Any? {

    /**
     * Each id casts captured to one fixed type; a mismatched value throws ClassCastException only
     * when invoked.
     */
    override fun invoke(): Any? = when (switchId) {
        1 -> captured as List<*>
        // Throws NullPointerException if the connection has no handshake yet.
        2 -> (captured as SecureConnection).handshake!!.peerCertificates().map { it as X509Certificate }
        3 -> (captured as EventRepository).context.getSharedPreferences("funnel_prefs", Context.MODE_PRIVATE)
        4 -> Z_2.h(captured as j0_2)
        5 -> run {
            val confetti = captured as ConfettiView
            (confetti.parent as? ViewGroup)?.removeView(confetti)
            Unit
        }
        6 -> run {
            // Dismissed before the callback runs, so onConfirm sees the dialog already closed; a
            // null callback is skipped.
            val dialog = captured as SlideConfirmDialog
            dialog.dismiss()
            dialog.onConfirm?.invoke()
            Unit
        }
        // Each call returns a new iterator starting from the first element.
        7 -> (captured as Iterable<*>).iterator()
        8 -> t0_2.a(captured as DashboardFragment)
        9 -> t0_2.a(captured as BuyCreditsDialog)
        10 -> t0_2.a(captured as ReviewConfigEditFragment)
        11 -> t0_2.a(captured as DouyinVerifyLogFragment)
        12 -> t0_2.a(captured as ItemManageFragment)
        13 -> run {
            val entry = captured as NavBackStackEntry
            c0_2(entry.context?.applicationContext as? Application, entry, entry.arguments())
        }
        14 -> run {
            val controller = captured as NavGraphController
            GraphInflater(controller.context, controller.navigatorProvider)
        }
        15 -> t0_2.a(captured as LoginFragment)
        16 -> t0_2.a(captured as MeituanVerifyLogFragment)
        17 -> run {
            val navHost = captured as NavHostFragment
            // Fails until the fragment has a context.
            val context = navHost.h()
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = NavGraphController(context).apply {
                // The observer moves from the old owner to the host only when the owner differs,
                // so the same owner is not registered twice.
                if (navHost != lifecycleOwner) {
                    val previous = lifecycleOwner
                    val callback = lifecycleObserver
                    previous?.e()?.f(callback)
                    lifecycleOwner = navHost
                    navHost.Q.a(callback)
                }
                val vmStore = navHost.d()
                // The store may change only while the back stack is empty; once entries exist, a
                // different store throws.
                if (viewModelHolder != t0_2.s(vmStore)) {
                    if (backQueue.isNotEmpty()) {
                        throw IllegalStateException(
                            "ViewModelStore should be set before" +
                                    " setGraph call"
                        )
                    }
                    viewModelHolder = t0_2.s(vmStore)
                }
                val dialogNavigator = DialogFragmentNavigator(
                    navHost.O(), navHost.childFragmentManager
                )
                navigatorProvider.addNavigator(dialogNavigator)
                // A container id of 0 or -1 is treated as unset and replaced by the fixed id.
                navigatorProvider.addNavigator(FragmentNavigator(
                    navHost.O(), navHost.childFragmentManager,
                    navHost.y.let { if (it == 0 || it == -1) 2131231324
                    else it }
                ))
                (navHost.T.d as StateRegistry).consumeRestoredState("android-support-nav:fragment:navControllerState")?.let { saved ->
                    saved.classLoader = context.classLoader
                    // The class loader is set first so the parcelled entries below can be read.
                    navigatorStateToRestore = saved.getBundle("android-support-nav:controller:navigatorState")
                    backStackToRestore = saved
                        .getParcelableArray("android-support-nav:controller:backStack")
                    // Restored per-id stacks replace existing entries instead of merging.
                    val stateMap = backStackStates
                    stateMap.clear()
                    val dests = saved.getIntArray(
                        "android-support-nav:controller:backStackDestIds"
                    )
                    val ids = saved.getStringArrayList(
                        "android-support-nav:controller:backStackIds"
                    )
                    // Parallel arrays: dests [5, 7] with ids ["a", "b"] map 5 to "a" and 7 to "b";
                    // ids shorter than dests throws.
                    if (dests != null && ids != null) {
                        for ((i, id) in dests.withIndex()) backStackMap[id] = ids[i]
                    }
                    saved.getStringArrayList("android-support-nav:controller:backStackStates")
                        ?.forEach { ids2 ->
                            saved.getParcelableArray(
                                "android-support-nav:controller:backStackStates:$ids2"
                            )?.let { parcels ->
                                stateMap[ids2] = ArrayDeque<BackStackEntryState>(parcels.size).apply {
                                    // Each parcel must be a BackStackEntryState or the cast
                                    // throws.
                                    for (parcel in parcels) add(parcel as BackStackEntryState)
                                }
                            }
                        }
                    deepLinkHandled = saved.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                (navHost.T.d as StateRegistry).registerProvider("android-support-nav:fragment:navControllerState", V_2(4, this))
                (navHost.T.d as StateRegistry).consumeRestoredState("android-support-nav:fragment:graphId")?.let {
                    // A restored graph id overrides any id already on the host.
                    navHost.e0 = it.getInt("android-support-nav:fragment:graphId")
                }
                (navHost.T.d as StateRegistry).registerProvider("android-support-nav:fragment:graphId", V_2(5, navHost))
                val graphId2 = navHost.e0
                // 0 means no graph; the start arguments are tried next, and if they also give 0,
                // no graph is set.
                if (graphId2 != 0) {
                    setGraph(navInflater.inflate(graphId2), null)
                } else {
                    val startArgs = navHost.f
                    val startId = startArgs?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startBundle = startArgs?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (startId != 0) setGraph(navInflater.inflate(startId), startBundle)
                }
            }
            navController
        }
        18 -> t0_2.a(captured as OrderHistoryFragment)
        19 -> t0_2.a(captured as ReportsFragment)
        20 -> t0_2.a(captured as AboutFragment)
        21 -> t0_2.a(captured as SubscriptionDialogFragment)
        22 -> t0_2.a(captured as RedeemActivationFragment)
        23 -> t0_2.a(captured as SubscriptionFragment)
        24 -> t0_2.a(captured as TableManageFragment)
        25 -> t0_2.a(captured as WxpayMicropayFragment)
        26 -> run {
            val cfg = captured as OpenHelperConfig
            // Each helper gets a new DatabaseRef with no database open, and copies the WAL flag
            // from the config.
            DbOpenHelper(
                cfg.context, cfg.name,
                DatabaseRef().apply { db = null }, cfg.callback,
            ).apply { setWriteAheadLoggingEnabled(cfg.writeAheadLoggingEnabled) }
        }
        else -> captured
    }
}
