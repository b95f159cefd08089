/*
 * Acts as a zero-argument function whose result is picked by switchId: invoke calls provide, which
 * casts the captured object to the type that id expects and builds a value from it, then invoke
 * casts that result to T without a check. Nothing is computed or cached at construction, so every
 * invoke runs its branch again, and the side effects of ids 5 and 6 repeat on each call. The
 * caller must pair the id with the right captured type, or provide fails with a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.store

import android.view.ViewGroup
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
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
import okhttp3.Connection
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import java.security.cert.X509Certificate

// Produces one deferred value per id; unknown ids hand back the captured object itself.
class DeferredProvider<T>(
    val switchId: Int,
    val captured: Any?,
) : () -> T {

    /**
     * Because T is erased, a result that does not match T is not caught here; it fails later,
     * where the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = provide() as T

    private fun provide(): Any? = when (switchId) {
        // Returns the same object, only checked to be a List; anything else throws.
        1 -> captured as List<*>
        // The !! throws when the connection has no handshake, as with a plain non-TLS connection;
        // otherwise every peer certificate is cast to X509Certificate.
        2 -> (captured as Connection).handshake()!!.peerCertificates.map { it as X509Certificate }
        // Read when invoked, not when the provider is built, so each call sees the value held at
        // that moment.
        3 -> (captured as EventRepository).preferences.value
        // An internal lifecycle-library member, reachable only because of the file-level
        // suppression above.
        4 -> (captured as ViewModelStoreOwner).savedStateHandlesVM
        5 -> run {
            val confetti = captured as ConfettiView
            (confetti.parent as? ViewGroup)?.removeView(confetti)
            Unit
        }
        6 -> run {
            val dialog = captured as SlideConfirmDialog
            // Dismisses first, then runs the confirm callback if one is set; a null callback is
            // skipped.
            dialog.dismiss()
            dialog.onConfirm?.invoke()
            Unit
        }
        // Each call hands out a fresh iterator that starts at the first element.
        7 -> (captured as Iterable<*>).iterator()
        // The fragment and dialog ids (8 to 12, 15, 16 and 18 to 25) all make the same call and
        // differ only in the type they cast to.
        8 -> t0_2.a(captured as DashboardFragment)
        9 -> t0_2.a(captured as BuyCreditsDialog)
        10 -> t0_2.a(captured as ReviewConfigEditFragment)
        11 -> t0_2.a(captured as DouyinVerifyLogFragment)
        12 -> t0_2.a(captured as ItemManageFragment)
        13 -> run {
            val entry = captured as NavBackStackEntry
            // The application comes from the entry's creation extras and is null when they lack
            // it; the entry serves as the saved-state owner and its arguments as the default
            // values.
            SavedStateViewModelFactory(entry.defaultViewModelCreationExtras[APPLICATION_KEY], entry, entry.arguments)
        }
        14 -> run {
            val controller = captured as NavController
            // Builds an inflater from the controller's own context and navigator provider.
            NavInflater(controller.context, controller.navigatorProvider)
        }
        15 -> t0_2.a(captured as LoginFragment)
        16 -> t0_2.a(captured as MeituanVerifyLogFragment)
        17 -> run {
            val navHost = captured as NavHostFragment
            // Reads the controller each time rather than keeping it.
            navHost.navController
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
            // A new factory and a new helper are made on each call, even for the same
            // configuration.
            val cfg = captured as SupportSQLiteOpenHelper.Configuration
            // Each helper opens no database until first used, with write-ahead logging off.
            FrameworkSQLiteOpenHelperFactory().create(cfg)
        }
        else -> captured
    }
}
