/*
 * Keeps the WeChat Pay merchant settings screen state in a flow, seeded from saved preferences and
 * refreshed on demand. A refresh asks the repository for the current merchant status, saves the
 * result back to preferences, then publishes it; on failure only the loading flag and message
 * change.
 */
package app.payment

import app.auth.WxpayMerchantContinuation
import app.auth.WxpayRepository
import app.prefs.PaymentMethodPrefs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WxpayViewModel(
    private val wxpayRepository: WxpayRepository,
    private val paymentMethodPrefs: PaymentMethodPrefs
) : ViewModel() {

    /**
     * Starts from the last saved status, defaulting to "none" with empty merchant id and name, so
     * the screen shows something before any refresh.
     */
    val merchantState = MutableStateFlow(
        WxpaySettingsUiState(
            loading = false,
            status = paymentMethodPrefs.prefs.getString("wxpay_merchant_status", "none") ?: "none",
            subMchId = paymentMethodPrefs.prefs.getString("wxpay_sub_mch_id", "") ?: "",
            merchantName = paymentMethodPrefs.prefs.getString("wxpay_merchant_name", "") ?: "",
            message = null
        )
    )
    val merchantStatusFlow = merchantState.asStateFlow()

    fun refreshStatus() {
        // Drops a refresh while one is running, so two calls cannot race to write the state.
        if (merchantState.value.loading) return
        merchantState.value = merchantState.value.copy(loading = true)
        viewModelScope.launch {
            // Any exception from the call, including one carrying no message, ends up in
            // onFailure, so loading is always reset.
            runCatching {
                wxpayRepository.callEnvelope("查询开通状态失败", WxpayMerchantContinuation(wxpayRepository)::invoke)
            }.onSuccess { status ->
                paymentMethodPrefs.setWxpayMerchantStatus(status.status, status.merchantName, status.subMchId)
                // Status, id and name are replaced together; message keeps whatever value it had
                // before.
                merchantState.value = merchantState.value.copy(
                    loading = false,
                    status = status.status,
                    subMchId = status.subMchId,
                    merchantName = status.merchantName
                )
            }.onFailure { t ->
                merchantState.value = merchantState.value.copy(
                    loading = false,
                    message = t.message ?: "查询开通状态失败"
                )
            }
        }
    }
}
