/*
 * Routes clicks from many views through one listener: the constructor's kind picks a branch in
 * onClick, and target is the object that branch works on, such as an activity, a fragment, a
 * dialog, a view binding or an EditText. Most branches do one thing and return: dismiss a dialog,
 * show a sheet or dialog, navigate, or move focus and the keyboard. Kind 6 passes the selected
 * order ids to the next screen through MergedCheckoutSession. Kind 14 acts on the dashboard's
 * current notice, branching on its kind to open a link, refresh, list overnight orders or
 * navigate.
 */
package app.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.bill.collect.DismissClickListener
import app.bill.collect.OpenOrderClickListener
import app.login.PopUpToInclusiveLambda
import app.bill.collect.MergedCheckoutSession
import androidx.core.os.bundleOf
import kotlinx.coroutines.launch
import app.credits.purchase.BuyCreditsDialog
import app.dashboard.DashboardNotice
import app.dashboard.guardedRefresh
import app.dashboard.markMessageRead
import app.dashboard.NavLambda
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.HelpWebBottomSheet
import appmarket.AppMarketHelper
import bo.run.doudou.timer.databinding.BottomSheetMergedCollectBinding
import bo.run.doudou.timer.databinding.BottomSheetOvernightOrdersBinding
import bo.run.doudou.timer.databinding.FragmentPrivacyPolicyBinding
import bo.run.doudou.timer.databinding.ItemOvernightOrderBinding
import bo.run.doudou.timer.ui.MainActivity
import bo.run.doudou.timer.ui.bill.MergeBillSelectionFragment
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import bo.run.doudou.timer.ui.item.ItemManageFragment
import bo.run.doudou.timer.ui.reports.ReportsFragment
import com.google.crypto.tink.shaded.protobuf.h0_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.google.crypto.tink.shaded.protobuf.u0_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Shared click listener; [kind] selects the handler that runs on [target]. */
class ClickDispatcher(private val kind: Int, private val target: Any) : View.OnClickListener {

    /**
     * Each branch casts target to the type its kind expects, so a mismatched pair throws
     * ClassCastException on click. Any kind above 20 dismisses a BottomSheetDialogFragment.
     */
    override fun onClick(v: View) {
        // Kind 4 takes a MainActivity; when AppMarketHelper.openAppMarket returns false, the fixed
        // message goes to t0_2.K and nothing else happens.
        if (kind == 4) {
            val act = target as MainActivity
            val success = AppMarketHelper.openAppMarket(act, null)
            if (!success) {
                t0_2.K(act, "无法打开升级页面")
            }
            return
        }
        if (kind == 5) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 6) {
            val f = target as MergeBillSelectionFragment
            val selected = f.selectedOrderIds
            // With fewer than two ids selected the click does nothing, so the merge screen is
            // never reached with zero or one order.
            if (selected.size < 2) {
                return
            }
            val orders = f.orders
            val mappedList = ArrayList<String>(if (orders is Collection<*>) orders.size else 10)
            for (item in orders) {
                val id1 = item.id
                mappedList.add(id1)
            }
            // filteredList follows the order of f.orders, not the order of selection. With orders
            // a, b, c and c and a selected, the result is [a, c]. An id that appears twice in
            // orders is kept twice, and a selected id missing from orders is dropped.
            val filteredList = ArrayList<String>()
            val orderIds = mappedList
            for (z in orderIds) {
                if (selected.contains(z)) {
                    filteredList.add(z)
                }
            }
            // The chosen ids reach the next screen through MergedCheckoutSession, because navigate gets
            // null arguments. The store must be filled before navigating.
            MergedCheckoutSession.orderIds = filteredList
            val navCtrl = t0_2.l(f)
            // The lambda given to u0_2.C calls popUpTo on a fixed destination with
            // PopUpToInclusiveLambda, so the back stack is trimmed as part of this same navigate
            // call.
            val config = u0_2.C { it.popUpTo(2131231361, PopUpToInclusiveLambda.INSTANCE) }
            navCtrl.navigate(2131231285, null, config)
            return
        }
        if (kind == 7) {
            // Focusing the input and selecting all of it lets the next keystroke replace the whole
            // current value.
            val b = target as BottomSheetMergedCollectBinding
            val input = b.inputField
            input.requestFocus()
            input.selectAll()
            return
        }
        // Kind 8 toggles the field. A focused field loses focus, and the keyboard is hidden
        // through its window token. An unfocused field gains focus, has its text selected, and the
        // keyboard is requested for it.
        if (kind == 8) {
            val et = target as EditText
            val hasFocus = et.hasFocus()
            if (hasFocus) {
                et.clearFocus()
                val context = et.context
                val systemService = context.getSystemService("input_method")
                val imm = systemService as InputMethodManager
                val windowToken = et.windowToken
                imm.hideSoftInputFromWindow(windowToken, 0)
                return
            } else {
                et.requestFocus()
                et.selectAll()
                val context = et.context
                val systemService = context.getSystemService("input_method")
                val imm = systemService as InputMethodManager
                imm.showSoftInput(et, 1)
            }
            return
        }
        if (kind == 9) {
            val f = target as Fragment
            val fm = f.childFragmentManager
            // The dialog is shown on the fragment's child fragment manager, so it belongs to that
            // fragment rather than to the activity.
            val dialog = BuyCreditsDialog()
            dialog.show(fm, "BuyCreditsDialog")
            return
        }
        if (kind == 10) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 11) {
            val d = target as AlertDialog
            d.dismiss()
            return
        }
        if (kind == 12) {
            // Each click reloads the fixed privacy page into the binding's WebView, whatever the
            // WebView showed before.
            val b = target as FragmentPrivacyPolicyBinding
            val url = "https://app.example/privacy.html" as String
            b.webView.loadUrl(url)
            return
        }
        if (kind == 13) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 14) {
            val f = target as DashboardFragment
            val vm = f.viewModel
            // The notice is read once at click time. Its server message is marked read in
            // viewModelScope before the kind is checked, so every kind of notice that carries a
            // message is marked, and the launch does not wait.
            val notice = vm.currentNotice.value as DashboardNotice?
            val msg = notice?.serverMessage
            if (msg != null) {
                vm.viewModelScope.launch { markMessageRead(vm, msg) }
            }
            if (notice == null) {
                return
            }
            val nKind = notice.kind
            // Ordinals 0 to 3 each get a branch; any higher ordinal does nothing beyond the
            // mark-read above.
            val ordinal = nKind.ordinal
            if (ordinal == 0) {
                val m = notice.serverMessage
                if (m == null) {
                    return
                }
                // The target is trimmed, and a blank result ends the click without navigating or
                // opening anything.
                val tgt = m.actionTarget.trim().toString()
                val isBlank = tgt.isBlank()
                if (isBlank) {
                    return
                }
                // The http/https check ignores case. Other targets are lowercased and matched with
                // or without a leading slash, so " /Orders " becomes "/orders" and maps to the
                // orders destination. A name with no match does nothing.
                if (!tgt.startsWith("http://", true) && !tgt.startsWith("https://", true)) {
                    val lowerTarget = tgt.lowercase(Locale.ROOT)
                    // In-app link targets mapped to navigation destinations
                    val resId: Int? = when (lowerTarget) {
                        "/settings", "settings" -> 2131231465
                        "/dashboard", "dashboard" -> 2131231044
                        "orders", "/orders" -> 2131231417
                        "/subscription", "subscription" -> 2131231515
                        "discover", "/discover" -> 2131231065
                        else -> null
                    }
                    if (resId != null) {
                        val navId = resId as Int
                        val navCtrl = t0_2.l(f)
                        val dest = navCtrl.currentDestination
                        // Nothing happens when the current destination already matches, so
                        // repeated taps add no copies. The dashboard is reached by popping the
                        // back stack to its existing entry (inclusive false) instead of pushing a
                        // new one.
                        if (dest == null || dest.id != navId) {
                            if (navId == 2131231044) {
                                navCtrl.popBackStack(2131231044, false)
                            } else {
                                val options = u0_2.C(NavLambda.NAV_OPTIONS)
                                navCtrl.navigate(navId, null, options)
                            }
                        }
                    }
                    return
                }
                val openMode = m.actionOpenMode
                // Any open mode other than exactly "system_browser" shows the link in a
                // HelpWebBottomSheet, passing title and url as arguments. A blank actionText is
                // replaced by the fixed fallback title.
                if (!(openMode == "system_browser")) {
                    val fm = f.childFragmentManager
                    var title: String = m.actionText
                    val q = title.isBlank()
                    if (q) {
                        title = "网页"
                    }
                    val bs = HelpWebBottomSheet()
                    val bundle = bundleOf("title" to title, "url" to tgt)
                    bs.setArguments(bundle)
                    bs.show(fm, "HelpWebBottomSheet")
                    return
                }
                // For the "system_browser" mode, the context and the trimmed target go to h0_2.F.
                val ctx = f.requireContext()
                h0_2.F(ctx, tgt)
                return
            } else if (ordinal == 1) {
                val vm2 = f.viewModel
                // Ordinal 1 starts guardedRefresh in viewModelScope and returns at once, without
                // waiting for it to finish.
                vm2.viewModelScope.launch { guardedRefresh(vm2) }
                return
            } else if (ordinal == 2) {
                // Ordinal 2 lists the overnight orders as they are at click time, so the open
                // sheet does not follow later state changes. An empty list gives a sheet with only
                // the confirm button, which dismisses the dialog through DismissClickListener.
                val overnight = f.viewModel.uiState.value.overnightOrders
                val ctx = f.requireContext()
                val dialog = BottomSheetDialog(ctx)
                val inflater = f.layoutInflater
                val b = BottomSheetOvernightOrdersBinding.inflate(inflater)
                val dismissListener = DismissClickListener(dialog)
                b.confirmButton.setOnClickListener(dismissListener)
                val iter = overnight.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    val itemInflater = f.layoutInflater
                    val container = b.ordersLayout
                    // Each row is inflated without attaching and added to ordersLayout once. The
                    // row text for table "A1" and package "P" reads "A1 · P". The start time is
                    // formatted as yyyy-MM-dd HH:mm in the device's default time zone, and the
                    // amount gets a yuan prefix.
                    val itemBinding = ItemOvernightOrderBinding.inflate(itemInflater, container, false)
                    val tableName = item.tableName
                    val packageName = item.packageName
                    val detail = java.lang.StringBuilder().append(tableName).append(" · ").append(packageName).toString()
                    itemBinding.thirdText.text = detail
                    val startTime = item.startTimeMillis
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(startTime))
                    val timeText = "开台 ".plus(format)
                    itemBinding.secondText.text = timeText
                    val amount = item.totalAmount
                    val formatted = amount.format()
                    val amountText = "¥" + formatted
                    itemBinding.firstText.text = amountText
                    // Tapping a row hands the dialog, the fragment and that order to
                    // OpenOrderClickListener.
                    val listener = OpenOrderClickListener(dialog, f, item)
                    val root = itemBinding.rootLayout
                    root.setOnClickListener(listener)
                    container.addView(root)
                }
                val contentView = b.rootView
                dialog.setContentView(contentView)
                dialog.show()
                return
            } else if (ordinal == 3) {
                val nav3 = t0_2.l(f)
                // Ordinal 3 navigates to the same destination that the "subscription" link target
                // maps to, with no arguments or options.
                nav3.navigate(2131231515, null, null)
                return
            } else {
                return
            }
        }
        if (kind == 15) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 16) {
            val f = target as ItemManageFragment
            // Kind 16 opens the item editor with null passed as the item.
            ItemManageFragment.showItemEditor(f, null)
            return
        }
        if (kind == 17) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 18) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        if (kind == 19) {
            val rep = target as ReportsFragment
            val nav4 = t0_2.l(rep)
            // Kind 19 navigates from the reports fragment to a fixed destination with no arguments
            // or options.
            nav4.navigate(2131231362, null, null)
            return
        }
        if (kind == 20) {
            val d = target as BottomSheetDialogFragment
            d.dismiss()
            return
        }
        // This fallback runs for every kind not matched above, including 0 to 3, negative kinds
        // and kinds above 20. Kinds 5, 10, 13, 15, 17, 18 and 20 do the same dismiss explicitly.
        val d = target as BottomSheetDialogFragment
        d.dismiss()
    }
}
