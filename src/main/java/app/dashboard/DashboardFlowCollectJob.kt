/*
 * Binds the dashboard fragment to its view model: inside the block given to k on the view
 * lifecycle, two sibling coroutines collect at the same time. The state collector rewrites every
 * header, metric and list view from each DashboardUiState, and rebuilds the status timeline and
 * prefix rows from scratch. The event collector turns each DashboardEvent into a dialog or a
 * toast.
 */
package app.dashboard

import androidx.lifecycle.k
import bo.run.doudou.timer.R
import bo.run.doudou.timer.ui.dashboard.DashboardFragment
import kotlinx.coroutines.launch

suspend fun collectDashboardFlows(fragment: DashboardFragment) {
    fragment.viewLifecycle().k {
        launch {
            fragment.viewModel.state.collect { state ->
                fragment.binding.tvGreeting.text = fragment.getGreeting()
                fragment.binding.tvStoreName.text = state.storeName
                fragment.binding.tvDate.text = state.dateText
                fragment.binding.tvSubStatus.text = state.subscriptionText
                // An expired subscription shows the status text in red; otherwise it uses the
                // surface-variant colour.
                fragment.binding.tvSubStatus.setCustomColor(
                    if (state.subscriptionExpired) R.color.red else R.color.on_surface_variant,
                )
                fragment.binding.tvUpgradeBanner.visibleIf(state.isFreePlan)
                fragment.binding.tvUpgradeBanner.text =
                    "您當前為免費版，最多可管理 ${state.freeMaxTables} 桌，升級 Standard 不限數量。"
                // Cards are read at the position of each metric view, so state.cards needs at
                // least as many entries as metricUiList or the lookup throws; any extra cards are
                // ignored.
                fragment.metricUiList.forEachIndexed { index, item ->
                    val metric = state.cards[index]
                    item.binding.tvName.text = fragment.getString(metric.titleRes)
                    item.binding.tvValue.text = metric.value
                    item.binding.ivIcon.setImageResource(metric.iconRes)
                    item.binding.tvTrend.text = metric.trend
                    item.binding.tvTrend.setCustomColor(metric.trendColorRes)
                }
                fragment.binding.llOvernightList.showIf(state.overnightOrders.isNotEmpty())
                // Cleared first so each emission replaces the rows instead of appending to them;
                // the row whose option equals the saved global status is created checked.
                fragment.binding.llStatusTimeline.removeAllViews()
                state.statusOptions.forEach { option ->
                    fragment.binding.llStatusTimeline.addView(
                        fragment.createTimelineRow(
                            kind = option.kind,
                            checked = option == fragment.statusPrefs.globalStatus,
                        ),
                    )
                }
                // Joins each order's string form with newlines and no trailing one, so two orders
                // give "A\nB". An empty list yields an empty string, and the container is hidden
                // in that case.
                fragment.binding.tvOvernightList.text = buildString {
                    state.overnightOrders.forEachIndexed { index, order ->
                        if (index > 0) append('\n')
                        append(order)
                    }
                }
                // Rebuilt the same way, and only the option equal to the current floating label
                // kind gets a transparent plate.
                fragment.binding.llPrefixItems.removeAllViews()
                state.prefixOptions.forEach { option ->
                    fragment.binding.llPrefixItems.addView(
                        fragment.createPrefixPlate(
                            label = fragment.getString(option.labelRes),
                            color = option.colorRes,
                            transparent = option == fragment.prefs.floatingSettings.labelKind,
                            kind = option.kind,
                        ),
                    )
                }
            }
        }
        // Events are collected in their own coroutine, apart from state emissions.
        launch {
            fragment.viewModel.event.collect { event ->
                when (event) {
                    is DashboardEvent.SubscriptionExpired -> {
                        // A new dialog is built for each expired event, and its content text
                        // embeds daysLeft.
                        CustomDialog(fragment.requireContext())
                            .setIcon(R.drawable.lc_ic_shield)
                            .setIconColor(R.color.c_danger, R.color.btn_bg_border_disabled)
                            .setTitle(R.string.dialog_subscription_expired_title)
                            .setContent(fragment.getString(R.string.dialog_subscription_expired_content, event.daysLeft))
                            .setPositiveButton(R.string.dialog_subscription_renew, R.color.c_warning) {
                                // If the link cannot be opened, a toast is shown and then the
                                // callback handed to onFailure is invoked.
                                fragment.bridge.launchAuthorizedUrl(
                                    context = fragment.requireContext(),
                                    url = "https://shop.example/store-login",
                                    onFailure = {
                                        toast(R.string.toast_open_browser_failed)
                                        it()
                                    },
                                )
                            }
                            .setNegativeButton(R.string.dialog_subscription_dismiss, R.color.on_surface_variant)
                            .show()
                    }

                    is DashboardEvent.NetworkError -> toast(event.message)
                }
            }
        }
    }
}
