/*
 * One FlowCollector class binds several settings flows to the fragment's views, with the collector
 * code choosing how each untyped value is cast and shown. The codes cover the store name, the
 * subscription plan label, the credit balance badge, the diagnostics panel, and an authentication
 * flag that navigates to the login destination. View writes go through the nullable
 * fragment.binding, so values that arrive after the view is gone are dropped. Each code must be
 * paired with the matching flow, or the cast fails.
 */
package app.printer

import androidx.navigation.fragment.findNavController
import bo.run.doudou.timer.R
import bo.run.doudou.timer.data.remote.dto.ReviewCreditSummaryDto
import bo.run.doudou.timer.domain.model.Store
import bo.run.doudou.timer.domain.model.Subscription
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.ui.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector

class SettingsStateBinder(
    private val `fragment`: SettingsFragment,
    private val collector: Int
) : FlowCollector<Any?> {
    override suspend fun emit(`value`: Any?) {
        when (collector) {
            0 -> {
                val store = value as Store
                fragment.binding?.thirdText?.text =
                    store.name.ifBlank { fragment.getString(R.string.unknown) }
            }
            1 -> {
                // A null subscription shows the unauthorized string instead of a plan label.
                val sub = value as Subscription?
                fragment.binding?.secondText?.text =
                    if (sub == null) fragment.getString(R.string.unauthorized) else when (sub.plan) {
                        SubscriptionPlan.BASIC -> sub.plan.displayName
                        SubscriptionPlan.FREE, SubscriptionPlan.TRIAL -> sub.plan.displayName
                        // STORE plans with a positive table limit show the count, so maxTables 8
                        // gives "8座套餐"; a limit of 0 or less falls back to the plan's display
                        // name.
                        SubscriptionPlan.STORE -> if (sub.maxTables > 0) "${sub.maxTables}座套餐" else sub.plan.displayName
                    }
            }
            // A null summary passes a null balance on to the badge.
            2 -> {
                val summary = value as ReviewCreditSummaryDto?
                fragment.binding?.creditsBadge?.setBalance(summary?.balance)
            }
            3 -> {
                val diagnostics = value as DiagnosticsState
                val b = fragment.binding
                // The panel refreshes only after the pull gesture has set flag; before that,
                // diagnostics values change nothing.
                if (b != null && fragment.flag) {
                    val group = b.diagnosticsGroup
                    group.labelText.text = fragment.viewModel.packageName
                    group.detailText.text = fragment.viewModel.getPhoneOrDefault()
                    group.secondButton.isEnabled = !diagnostics.loading
                    group.secondButton.text = if (diagnostics.loading) "检查中…" else "刷新"
                    fragment.showStatus(group.valueText, "服务器连接", diagnostics.server)
                    fragment.showStatus(group.hintText, "桌台同步", diagnostics.tableSync)
                    group.footerText.text = "未同步桌台\u3000" + (diagnostics.unsyncedTableCount?.toString() ?: "—")
                    group.summaryText.text = diagnostics.authorization
                    group.noteText.text = diagnostics.subscriptionCache
                }
            }
            else -> {
                val isAuthenticated = value as Boolean
                // Only a true value navigates, using the pop-up-inclusive options; false is
                // ignored.
                if (isAuthenticated) {
                    fragment.findNavController().navigate(
                            R.id.loginFragment,
                            null,
                            com.google.crypto.tink.shaded.protobuf.u0_2.C(NavOptionsFactory.popUpToInclusiveOptionsAlt)
                    )
                }
            }
        }
    }
}
