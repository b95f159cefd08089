/*
 * Renders one of four payment-channel UI states onto the payment settings screen, choosing the
 * state type by the `branch` value fixed at construction. Each emission casts the value to that
 * branch's state class and returns early while the fragment has no binding. It then toggles
 * progress bars, rows, texts and buttons from the state's fields. One-shot fields, the
 * authorization link and the message, are acted on once and then cleared by writing a copy of the
 * owning model's state with that field set to null, so a later emission does not repeat them.
 */
package app.printer

import android.view.View
import androidx.core.os.bundleOf
import app.alipay.AlipayAuthorizationDialogFragment
import app.alipay.AlipaySettingsUiState
import app.douyin.state.DouyinSettingsUiState
import app.meituan.MeituanSettingsUiState
import app.payment.WxpaySettingsUiState
import bo.run.doudou.timer.databinding.FragmentPaymentSettingsBinding
import bo.run.doudou.timer.ui.settings.PaymentSettingsFragment
import com.google.crypto.tink.shaded.protobuf.t0_2
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 按 branch 把抖音来客 / 美团经营宝 / 微信支付 / 支付宝的状态写到设置页对应卡片
class PaymentSettingsCollector(
    private val fragment: PaymentSettingsFragment,
    private val branch: Int,
) : FlowCollector<Any?> {
    /**
     * A value whose type does not match the branch throws `ClassCastException`. The `return` on a
     * null binding leaves `emit` entirely, so a pending link or message is neither shown nor
     * cleared until a later emission.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> run {
                val st = value as DouyinSettingsUiState
                val b: FragmentPaymentSettingsBinding = fragment.binding ?: return
                b.secondProgress.visibility = if (st.loading) View.VISIBLE else View.GONE
                // Only the exact string "authorized" counts. Any other status shows `secondRow`
                // instead of `firstRow`, so exactly one of the two rows is visible.
                val isAuthorized = st.status == "authorized"
                b.secondRow.visibility = if (!isAuthorized) View.VISIBLE else View.GONE
                b.firstRow.visibility = if (isAuthorized) View.VISIBLE else View.GONE
                if (isAuthorized) {
                    val sn = st.shopName
                    // A null or blank shop name falls back to the POI ID.
                    b.fourthText.text = if (!sn.isNullOrBlank()) "授权门店：$sn" else "门店 POI ID：${st.poiId}"
                    // The converted value is used as epoch milliseconds. A null `authorizedAt`
                    // becomes 0L, and any result of 0 or less prints a dash instead of a time.
                    val ms = st.authorizedAt?.let { t0_2.o(it) } ?: 0L
                    b.thirdText.text = if (ms > 0) {
                        val t = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(ms))
                        "授权时间：$t"
                    } else "授权时间：—"
                }
                // The link is cleared in the model state before the dialog opens, so the next
                // emitted state carries no link and the dialog opens only once per link.
                st.authLinkUrl?.let { url ->
                    val state = fragment.getPaymentMethodsModel().state
                    state.value = state.value.copy(authLinkUrl = null)
                    fragment.showAuthorizationDialog(url, "抖音来客")
                }
                // The message is passed to `t0_2.L` and then cleared in the same model state, so
                // each message is handled once.
                st.message?.let {
                    t0_2.L(fragment, it)
                    val state = fragment.getPaymentMethodsModel().state
                    state.value = state.value.copy(message = null)
                }
            }
            1 -> run {
                val st = value as MeituanSettingsUiState
                val b: FragmentPaymentSettingsBinding = fragment.binding ?: return
                b.thirdProgress.visibility = if (st.loading) View.VISIBLE else View.GONE
                // Each of the three rows matches one status: "none", "pending" or "authorized".
                // Any other status, including null, hides all three rows.
                b.fifthRow.visibility = if (st.status == "none") View.VISIBLE else View.GONE
                b.fourthRow.visibility = if (st.status == "pending") View.VISIBLE else View.GONE
                b.thirdRow.visibility = if (st.status == "authorized") View.VISIBLE else View.GONE
                if (st.status == "authorized") {
                    val sn = st.shopName
                    b.sixthText.text = if (!sn.isNullOrBlank()) "授权门店：$sn" else "门店 ID：${st.elysShopId}"
                    // This uses the same zero-or-null fallback to a dash as the Douyin branch.
                    val ms = st.authorizedAt?.let { t0_2.o(it) } ?: 0L
                    b.fifthText.text = if (ms > 0) {
                        val t = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(ms))
                        "授权时间：$t"
                    } else "授权时间：—"
                }
                // The Meituan branch clears its link and message through
                // `getAuthorizationModel()`, not the payment methods model.
                st.authLinkUrl?.let { url ->
                    val state = fragment.getAuthorizationModel().state
                    state.value = state.value.copy(authLinkUrl = null)
                    fragment.showAuthorizationDialog(url, "美团经营宝")
                }
                st.message?.let {
                    t0_2.L(fragment, it)
                    val state = fragment.getAuthorizationModel().state
                    state.value = state.value.copy(message = null)
                }
            }
            2 -> run {
                val st = value as WxpaySettingsUiState
                val b: FragmentPaymentSettingsBinding = fragment.binding ?: return
                b.fourthProgress.visibility = if (st.loading) View.VISIBLE else View.GONE
                // Statuses other than the three named ones, including unknown values, get the
                // not-yet-opened explanation.
                val statusText = when (st.status) {
                    "enabled" -> "已开通：结账页可扫顾客「微信付款码」收银，收款到本店商户账户。"
                    "pending" -> "开通审核中：商户资料已提交微信支付审核，通过后即可收款。"
                    "disabled" -> "已停用：如需恢复请联系客服。"
                    else -> "尚未开通：需向「微信支付」提交资料申请成为「特约商户」。资料包括：营业执照、法人身份证正反面、商户信息、门店照片、结算银行卡等。审核通过后可用顾客的「微信付款码」收银。点击下方「联系客服」协助开通。"
                }
                b.eighthText.text = statusText
                // The merchant line appears if either the name or the sub-merchant ID is
                // non-blank. For example, a blank name with ID "123" shows "商户：—（123）".
                val showMerchant = st.merchantName.isNotBlank() || st.subMchId.isNotBlank()
                b.seventhText.visibility = if (showMerchant) View.VISIBLE else View.GONE
                if (showMerchant) {
                    val info = buildString {
                        append("商户：")
                        append(st.merchantName.ifBlank { "—" })
                        if (st.subMchId.isNotBlank()) append("（${st.subMchId}）")
                    }
                    b.seventhText.text = info
                }
                // The extra button is hidden only when the status is "enabled".
                b.extraButton.visibility = if (st.status != "enabled") View.VISIBLE else View.GONE
                st.message?.let {
                    t0_2.L(fragment, it)
                    // The WeChat Pay message is cleared through
                    // `settlementModel.value.merchantState`.
                    val state = fragment.settlementModel.value.merchantState
                    state.value = state.value.copy(message = null)
                }
            }
            else -> run {
                val st = value as AlipaySettingsUiState
                val b: FragmentPaymentSettingsBinding = fragment.binding ?: return
                b.firstProgress.visibility = if (st.loading) View.VISIBLE else View.GONE
                val statusText = when (st.status) {
                    "enabled" -> "已开通：结账页可扫顾客「支付宝付款码」收银，收款到本店支付宝商户账户。"
                    "pending" -> "尚未授权：资料已登记，请使用本店签约支付宝账号完成服务商授权，授权成功后即可收款。"
                    "disabled" -> "已停用：如需恢复请联系客服。"
                    else -> "尚未开通：需向「支付宝」提交资料申请成为「特约商户」。资料包括：营业执照、法人身份证正反面、商户信息、门店照片、结算银行卡等。审核通过后可用顾客的「支付宝付款码」收银。点击下方「联系客服」协助开通。"
                }
                b.secondText.text = statusText
                // A null merchant name is treated as empty, so the line is hidden.
                b.firstText.visibility = if (!(st.merchantName ?: "").isNullOrBlank()) View.VISIBLE else View.GONE
                if (!(st.merchantName ?: "").isNullOrBlank()) b.firstText.text = "商户：${st.merchantName}"
                // `firstButton` appears only for "pending". `secondButton` appears for every other
                // status except "enabled", so at most one of the two buttons is visible.
                b.firstButton.visibility = if (st.status == "pending") View.VISIBLE else View.GONE
                b.secondButton.visibility =
                    if (st.status != "pending" && st.status != "enabled") View.VISIBLE else View.GONE
                // The URL is cleared before `AlipayAuthorizationDialogFragment` is shown with the
                // URL under the "url" argument key, so each URL opens the dialog once.
                st.authorizeUrl?.let { url ->
                    val state = fragment.getPaymentConfigModel().mutableState
                    state.value = state.value.copy(authorizeUrl = null)
                    AlipayAuthorizationDialogFragment()
                        .apply { arguments = bundleOf("url" to url) }
                        .show(fragment.parentFragmentManager, "AlipayAuthorizationDialog")
                }
                st.message?.let {
                    t0_2.L(fragment, it)
                    val state = fragment.getPaymentConfigModel().mutableState
                    state.value = state.value.copy(message = null)
                }
            }
        }
    }
}
