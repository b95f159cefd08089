/*
 * One FlowCollector whose behavior is fixed by mode. Mode 0 redraws the page's bound views from a
 * SubscriptionUiState, mode 1 toasts the value as a String, and any other mode ignores the value
 * and toasts auto-renew on or off from fragment.initialized. Rendering derives expiry text, a
 * badge colour from the time left, the refresh indicator and the auto-renew card.
 */
package app.subscription

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.store.HealthLevel
import bo.run.doudou.timer.R
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus
import bo.run.doudou.timer.ui.subscription.SubscriptionFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 订阅页状态收集回调
 *
 * @param fragment SubscriptionFragment 引用（访问 binding / viewModel / Context / m / n）
 * @param mode 0：渲染 UiState；1：Toast 消息；其他：Toast 自动续费操作结果
 */
class SubscriptionStateRenderer(
    val fragment: SubscriptionFragment,
    val mode: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // Any other value type throws ClassCastException, so the flow fed to mode 0 must
                // carry only SubscriptionUiState.
                val x = value as SubscriptionUiState
                render(x)
            }

            1 -> Toast.makeText(fragment.requireContext(), value as String, Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(
                fragment.requireContext(),
                fragment.getString(if (fragment.initialized) R.string.auto_on else R.string.auto_off),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun render(x: SubscriptionUiState) {
        // When binding is null the whole emission is skipped and no view is touched.
        val b = fragment.binding ?: return

        // 店铺名称
        b.firstText.text = "店铺：" + x.store.name.ifBlank { "(未命名)" }
        // 套餐状态
        b.fourText.text = SubscriptionFragment.formatSubscription(x.subscription)
        // 到期时间
        val sub = x.subscription
        // FREE plans show the no-expiry text; otherwise a missing subscription or a non-positive
        // expiry shows a dash, and anything else is formatted as yyyy-MM-dd HH:mm in the device's
        // default time zone.
        b.fiveText.text =
            if (sub?.plan == SubscriptionPlan.FREE)
                "${fragment.getString(R.string.sub_expiry)}：${fragment.getString(R.string.no_expiry)}"
            else {
                val e = sub?.expiredAtMillis ?: 0L
                if (e <= 0) "${fragment.getString(R.string.sub_expiry)}：—" else "${fragment.getString(R.string.sub_expiry)}：${
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(e)
                }"
            }
        // 剩余
        b.seventhText.text = fragment.formatRemaining(sub)

        // 状态 badge + 语义色（到期前 3 天内 / 7 天内分别提醒）
        b.secondText.text = when (sub?.status) {
            SubscriptionStatus.ACTIVE -> fragment.getString(R.string.status_active)
            SubscriptionStatus.TRIAL -> fragment.getString(R.string.status_trial)
            SubscriptionStatus.EXPIRED, SubscriptionStatus.CANCELLED -> fragment.getString(R.string.status_expired)
            null -> fragment.getString(R.string.status_none)
        }
        val nowMillis = System.currentTimeMillis()
        // Only ACTIVE subscriptions with time left can warn: 2 days remaining (172,800,000 ms, not
        // above 259,200,000) gives Critical3, 5 days gives Warning7, and 8 days or an already
        // passed expiry gives Healthy.
        val healthLevel = when {
            sub == null -> HealthLevel.Healthy
            sub.status != SubscriptionStatus.ACTIVE -> HealthLevel.Healthy
            else -> {
                val remainMs = sub.expiredAtMillis - nowMillis
                if (remainMs <= 0) HealthLevel.Healthy
                else if (remainMs <= 3L * 24 * 60 * 60 * 1000) HealthLevel.Critical3
                else if (remainMs <= 7L * 24 * 60 * 60 * 1000) HealthLevel.Warning7
                else HealthLevel.Healthy
            }
        }
        // Branch order matters: EXPIRED or CANCELLED is always danger, the warning colours then
        // override the success colour of ACTIVE, TRIAL is always success because its level stays
        // Healthy, and a missing subscription falls through to danger.
        val colorRes = when {
            sub?.status == SubscriptionStatus.EXPIRED || sub?.status == SubscriptionStatus.CANCELLED -> R.color.danger
            healthLevel == HealthLevel.Critical3 -> R.color.status_off_line
            healthLevel == HealthLevel.Warning7 -> R.color.status_warning
            sub?.status == SubscriptionStatus.ACTIVE || sub?.status == SubscriptionStatus.TRIAL -> R.color.success
            else -> R.color.danger
        }
        val badgeColor = ContextCompat.getColor(
            fragment.requireContext(),
            colorRes
        )
        // mutate() gives this badge its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        b.secondText.background.mutate().setTint(badgeColor)
        b.seventhText.setTextColor(badgeColor)

        // 刷新中显示进度并禁用按钮
        b.progressBar.visibility = if (x.isRefreshing) View.VISIBLE else View.GONE
        b.firstImage.isEnabled = !x.isRefreshing

                // 自动续费：已签约 / 签约中 才显示
                val entrust = x.entrust
                // The card needs an enabled entrust that is signed or in "signing" status;
                // otherwise it is hidden and its texts are left as they were.
                val showEntrust = entrust != null && entrust.enabled && (entrust.signed || entrust.status == "signing")
                b.firstCard.visibility = if (showEntrust) View.VISIBLE else View.GONE
                if (showEntrust && entrust != null) {
                    // 三态：已停用 / 已签约 / 签约中
                    val stateRes = when {
                        entrust.stopped -> R.string.entrust_status_stopped
                        entrust.signed -> R.string.entrust_status_active
                        else -> R.string.entrust_status_pending
                    }
                    b.thirdText.text = fragment.getString(stateRes)
                    // 套餐名称 · ¥价格/月
                    val pkgName = entrust.packageName
                    val priceStr = if (entrust.amountCents > 0) {
                        val yuan = entrust.amountCents / 100.0
                        // 整元显示整数（¥399），否则 2 位小数（¥319.05）
                        if (entrust.amountCents % 100 == 0L)
                            "¥${entrust.amountCents / 100}"
                        else "¥%.2f".format(yuan)
                    } else ""
                    // Zero or negative amounts give no price and no monthly suffix, so planLine
                    // then holds only the package name, or is empty if that is blank too.
                    val priceLine =
                        if (entrust.amountCents > 0) priceStr + fragment.getString(R.string.entrust_period_monthly) else ""
                    val planLine = listOf(pkgName, priceLine).filter { it.isNotBlank() }
                        .joinToString(" · ")
                    // Stopped wins over signed, in the same order as stateRes; the stopped hint
                    // receives failCount instead of planLine.
                    b.sixthText.text = when {
                        // 停用：带出失败次数
                        entrust.stopped -> fragment.getString(R.string.entrust_stopped_hint, entrust.failCount)

                        // 签约中
                        !entrust.signed -> fragment.getString(R.string.entrust_signing_hint, planLine)

                        // 已签约，下次扣款时间未知
                        entrust.nextChargeAt.isBlank() -> fragment.getString(R.string.entrust_active_hint, planLine)

                        // 已签约，显示下次扣款日期
                        else -> {
                            // nextChargeAt is parsed only in this branch, where it is non-blank,
                            // and the result of t0_2.o is formatted as a date without time.
                            val d = t0_2.o(entrust.nextChargeAt)
                            val dateStr = d.let {
                                java.text.SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    java.util.Locale.CHINA
                                ).format(it)
                            }
                            fragment.getString(R.string.entrust_next_charge, planLine, dateStr)
                        }
                    }
                    b.secondButton.setText(
                        if (entrust.signed) R.string.entrust_cancel
                        else R.string.entrust_sign
                    )
                    // Reads the view model's current uiState instead of x, so it may reflect a
                    // newer refresh flag than the state being drawn.
                    b.secondButton.isEnabled = !fragment.viewModel.uiState.value.isRefreshing
                }
    }
}
