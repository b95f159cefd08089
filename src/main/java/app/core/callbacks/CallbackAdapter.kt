/*
 * Adapts one delegate object to several listener interfaces: each method casts delegate to the one
 * type it needs, so an instance only serves the callbacks that match the object it was built with,
 * and any other call throws ClassCastException. The kind field picks a branch where one method has
 * two uses. In i and g, 12 routes menu events through an ActionMenuView, and other values in g run
 * the order detail menu. In n, 21 builds an object from a Class, and other values call a
 * Constructor. State shared between calls, such as the handler that h posts to and l clears, lives
 * in the delegate.
 */
package app.core.callbacks

import androidx.core.view.MenuProvider
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.collect.DismissClickListener
import app.order.ChangeTableBottomSheet
import app.order.LoadItemsCoroutine
import app.order.OrderDetailUiState
import app.order.OrderLogAdapter
import app.order.OrderStartTimeSheet
import app.order.menu.OrderDetailHolder
import app.ui.main.FalseProviderAdapter
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.order.OrderDetailFragment
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/** Callback object serving several listener interfaces; [kind] selects the behaviour where they overlap. */
open class CallbackAdapter(@JvmField val kind: Int, @JvmField val delegate: Any) : c0.j, o.H0_2, n.w_2, n.j, o.Y_2, q0.c_2, app.compat.L_2, t2.n_2 {
    /**
     * Each of the four range callbacks forwards its two arguments unchanged to the a field of an
     * app.compat.Q_2 delegate, but the target letter differs from the callback letter (c calls d,
     * d calls f, e calls e, f calls c), so swapping bodies would misroute events.
     */
    override fun c(positionStart: Int, itemCount: Int) {
        (delegate as app.compat.Q_2).a.d(positionStart, itemCount)
    }

    override fun d(positionStart: Int, itemCount: Int) {
    (delegate as app.compat.Q_2).a.f(positionStart, itemCount)
}

    override fun e(positionStart: Int, itemCount: Int) {
        (delegate as app.compat.Q_2).a.e(positionStart, itemCount)
    }

    override fun f(fromPosition: Int, toPosition: Int) {
        (delegate as app.compat.Q_2).a.c(fromPosition, toPosition)
    }

    /**
     * For an n.D_2 menu the chain z.k().c(false) runs first; the close is then passed to the
     * delegate's e callback, which is skipped when e is null.
     */
    override fun a(menu: n.l_2, allMenusAreClosing: Boolean) {
        if (menu is n.D_2) {
            menu.z.k().c(false)
        }
        (delegate as o.l_2).e?.a(menu, allMenusAreClosing)
    }

    override fun b(resultCode: Int, data: Serializable?) {
        var state = ""
        when (resultCode) {
            1 -> state = "RESULT_INSTALL_SUCCESS"
            2 -> state = "RESULT_ALREADY_INSTALLED"
            3 -> state = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> state = "RESULT_NOT_WRITABLE"
            5 -> state = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> state = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> state = "RESULT_IO_EXCEPTION"
            8 -> state = "RESULT_PARSE_EXCEPTION"
            10 -> state = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> state = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // The switch above only names the code for the log; only codes 6, 7 and 8 are logged as
        // errors, and every code, logged or not, is then set as the receiver's result code.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            // data must be a Throwable or null here, or the cast throws and setResultCode is never
            // reached.
            Log.e("ProfileInstaller", state, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun j(position: Int) {}

    override fun k(state: Int) {}

    override fun o(position: Int, positionOffset: Float) {}

    /**
     * Two null items count as the same item. Exactly one null counts as different items.
     */
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val helper = delegate as s0.c_2
        val oldItem = helper.a[oldItemPosition]
        val newItem = helper.b[newItemPosition]
        if (oldItem != null && newItem != null) {
            // With both items present the answer comes from the a method of the s0.b_2 reached
            // through helper.e.b.c; the cast throws if that object has another type.
            return (helper.e.b.c as s0.b_2).a(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val helper = delegate as s0.c_2
        val oldItem = helper.a[oldItemPosition]
        val newItem = helper.b[newItemPosition]
        if (oldItem != null && newItem != null) {
            return (helper.e.b.c as s0.b_2).b(oldItem, newItem)
        }
        // As in areItemsTheSame, one null here gives false.
        return oldItem == null && newItem == null
    }

    fun checkChangePayload(oldItemPosition: Int, newItemPosition: Int) {
        val helper = delegate as s0.c_2
        val oldItem = helper.a[oldItemPosition]
        val newItem = helper.b[newItemPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        // Only verifies that the item callback is present.
        helper.e.b.c as s0.b_2
    }

    private fun onMenuIgnored(menu: n.l_2?) {}


    override fun i(menu: n.l_2) {
        // Only kind 12 passes the menu on, to the ActionMenuView's v listener if it is set; every
        // other kind ignores it.
        when (kind) {
            12 -> (delegate as ActionMenuView).v?.i(menu)
            else -> {}
        }
    }

    override fun g(menu: n.l_2, item: MenuItem): Boolean {
        return when (kind) {
            12 -> {
                val listener = (delegate as ActionMenuView).A ?: return false
                val toolbar = (listener as o.X0_2).a
                var handled = false
                // Providers are asked in list order and the first that returns true ends the
                // search; a CopyOnWriteArrayList is iterated over a snapshot, so changes during
                // the loop do not disturb it.
                for (provider in toolbar.G.c as CopyOnWriteArrayList<*>) {
                    if ((provider as MenuProvider).c(item)) {
                        handled = true
                        break
                    }
                }
                if (!handled) {
                    val toolbarListener = toolbar.I
                    handled = if (toolbarListener != null) {
                        (toolbarListener as app.device.I_2).a.b.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                }
                handled
            }
            else -> {
                // Any kind other than 12 reads an OrderDetailHolder from the delegate's d; a null
                // holder leaves the item unhandled, and its owner must be an OrderDetailFragment.
                val orderTxt = (delegate as A.c_2).d as OrderDetailHolder? ?: return false
                val f = orderTxt.owner as OrderDetailFragment
                when (item.itemId) {
                    R.id.menu_service_logs -> {
                        val ctx = f.requireContext()
                        val dlg = D1.q_2(ctx)
                        val sheetView = f.layoutInflater.inflate(R.layout.bottom_sheet_service_logs, null)
                        dlg.setContentView(sheetView)
                        val loadingText = sheetView.findViewById<View>(R.id.tvLoading)
                        val emptyText = sheetView.findViewById<TextView>(R.id.tvEmpty)
                        val rv = sheetView.findViewById<RecyclerView>(R.id.rvLogs)
                        sheetView.findViewById<View>(R.id.btnClose).setOnClickListener(DismissClickListener(dlg, 5))
                        val adapter = OrderLogAdapter()
                        rv.setLayoutManager(LinearLayoutManager(f.requireContext()))
                        rv.setAdapter(adapter)
                        dlg.show()
                        // Loading runs in the fragment's view lifecycle scope, so it is cancelled
                        // when that view is destroyed; the sheet is already showing when it
                        // starts.
                        f.viewLifecycleOwner.lifecycleScope.launch(block = LoadItemsCoroutine(loadingText, emptyText, adapter, f))
                        true
                    }
                    R.id.menu_change_table -> {
                        val uiState = f.orderViewModel.uiState.value as OrderDetailUiState
                        val order = uiState.order ?: return true
                        f.trackEvent("order_change_table", "menu", emptyMap())
                        val fm = f.childFragmentManager
                        val currentTable = order.tableName
                        val tag = "ChangeOrderTable"
                        // The sheet is only created when fm.E returns null for this tag, and it is
                        // shown under that same tag.
                        if (fm.E(tag) == null) {
                            ChangeTableBottomSheet().apply { T(bundleOf(Pair("currentTableName", currentTable))) }
                                .a0(fm, tag)
                        }
                        true
                    }
                    R.id.menu_start_time -> {
                        val uiState = f.orderViewModel.uiState.value as OrderDetailUiState
                        val order = uiState.order ?: return true
                        val fm = f.childFragmentManager
                        val start = order.startTimeMillis
                        // A positive nowMillis from the UI state is used; zero or less falls back
                        // to the wall clock, e.g. nowMillis 0 gives System.currentTimeMillis().
                        val now = if (uiState.nowMillis > 0) uiState.nowMillis else System.currentTimeMillis()
                        val tag = "UpdateOrderStartTime"
                        if (fm.E(tag) == null) {
                            OrderStartTimeSheet().apply { T(bundleOf(Pair("initialStartTimeMillis", start), Pair(
                                "nowMillis", now))) }
                                .a0(fm, tag)
                        }
                        true

                    }
                    R.id.menu_change_package -> {
                        f.showChangePackage("menu")
                        true
                    }

                    R.id.menu_merge_bill -> {
                        f.showMergeBill("menu")
                        true
                    }
                    else -> false
                }
            }
        }

    }

    override fun p(menu: n.l_2): Boolean {
        val presenter = delegate as o.l_2
        val localSubMenu = presenter.c
        // Returns false at once when the menu is the presenter's own c; otherwise stores A.a of
        // the menu in y and lets e decide, false when e is null. The cast to n.D_2 throws for
        // other menu types.
        if (menu === localSubMenu) return false
        presenter.y = (menu as n.D_2).A.a
        val callback = presenter.e
        return callback?.p(menu) ?: false
    }

    override fun h(menu: n.l_2, item: n.n_2) {
        val thiz = delegate as n.f_2

        val thizLocal = thiz.g

        // Clears every pending callback and message on g, not only those for this menu, before
        // anything new is scheduled.
        thizLocal.removeCallbacksAndMessages(null)

        val itemsLocal = thiz.i
        val count = itemsLocal.size
        var idx = -1
        // Finds by identity the entry in i whose b is this menu; if none matches, nothing is
        // scheduled, though the clear above has already run.
        for (i in 0 until count) {
            if (menu === (itemsLocal[i] as n.e_2).b) {
                idx = i
                break
            }
        }
        if (idx == -1) return

        val next = if (idx + 1 < itemsLocal.size) itemsLocal[idx + 1] as n.e_2 else null
        val runnable = n.d_2(this, next, item, menu)

        // postAtTime uses the uptime clock, so the runnable runs 200 ms from now, e.g. at 10200
        // when uptime is 10000; the menu is its token so l can cancel it.
        val time = SystemClock.uptimeMillis() + 200L
        thiz.g.postAtTime(runnable, menu, time)
    }

    override fun l(menu: n.l_2, item: n.n_2) {
        val thiz = delegate as n.f_2
        // Cancels only work posted with this menu as token, such as the runnable scheduled by h.
        thiz.g.removeCallbacksAndMessages(menu)
    }
    fun loadPhoneHistory(): List<String> {
        val prefs = delegate as SharedPreferences
        // A missing key gives an empty list; blank pieces are dropped but entries are not trimmed,
        // so "123,,456, 789" gives 123, 456 and " 789".
        val historyStr = prefs.getString("phone_history", null) ?: return emptyList()
        return historyStr.split(",").filter { it.isNotBlank() }
    }


    override fun m(callback: T3.d_2) {
        val factory = c0.a_2("EmojiCompatInitializer")
        // One worker at most, made by the c0.a_2 factory; with a core size of 0 and an unbounded
        // queue the pool still starts that worker for the task, and it ends after 15 idle seconds.
        val threadPoolExecutor = ThreadPoolExecutor(
            /* corePoolSize = */ 0,
            /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 15L,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingDeque(),
            /* threadFactory = */ factory
        )
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(androidx.room.e_2(this, callback, threadPoolExecutor, 2))
    }
    fun reloadData() {
        (delegate as g0.B_2).d.R()
    }

    override fun n(): Any {
        return when(kind) {
            // Kind 21 builds from a Class via t2.v_2.a and wraps any exception it throws; other
            // kinds call a no-argument Constructor.
            21 -> (delegate as Class<*>).let { type ->
                try {
                    t2.v_2.a.a(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " +
                            "$type. Registering an InstanceCreator or a " +
                            "TypeAdapter for this type, or adding a no-args constructor may " +
                            "fix this problem.",
                        e
                    )
                }
            }
            else -> {
                val constructor = delegate as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '${w2.c_2.b(constructor)}' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '${w2.c_2.b(constructor)}' " +
                            "with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). " +
                            "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. " +
                            "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    /**
     * The FalseProviderAdapter argument only selects this overload and is not kept; kind becomes
     * 15.
     */
    constructor(set: HashSet<*>, ignored: FalseProviderAdapter) : this(15, set)

    constructor(editText: EditText) : this(
        3,
        A2.b_2(
            editText.also {
                T3.l_2.l(it, "editText cannot be null")
            }
        )
    )

    constructor(textView: TextView) : this(
        4,
        e0.g_2(
            textView.also {
                T3.l_2.l(it, "textView cannot be null")
            }
        )
    )

    /**
     * storedName doubles as kind; only 8 stores the private login_prefs SharedPreferences, which
     * loadPhoneHistory expects, while any other value stores the application context.
     */
    constructor(context: Context, storedName: Int) : this(
        storedName, when (storedName) {
            8 -> context.applicationContext.getSharedPreferences(
                "login_prefs",
                Context.MODE_PRIVATE
            )
            else -> context.applicationContext
        }
    )
}
