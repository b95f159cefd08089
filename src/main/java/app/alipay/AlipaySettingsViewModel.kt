/*
 * Holds one MutableStateFlow of AlipaySettingsUiState, seeded from the saved merchant status and
 * name, and exposes it read-only as state. Both actions set loading first and return early while
 * it is already true, so a second call while a request is pending is ignored. Each action launches
 * in viewModelScope, wraps the repository call in runCatching, and clears loading on both success
 * and failure.
 */
package app.alipay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.PaymentRepository
import app.prefs.PaymentMethodPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 支付宝商户设置：展示开通状态与商户名，并支持发起授权。
 */
class AlipaySettingsViewModel(
    @JvmField val alipayRepository: PaymentRepository,
    @JvmField val paymentMethodPrefs: PaymentMethodPrefs
) : ViewModel() {

    @JvmField
    val mutableState: MutableStateFlow<AlipaySettingsUiState>
    @JvmField
    val state: StateFlow<AlipaySettingsUiState>

    init {
        // With no saved values, status falls back to "none" and the merchant name to an empty
        // string; the elvis fallbacks repeat those defaults if getString yields null.
        val current = AlipaySettingsUiState(
            loading = false,
            status = paymentMethodPrefs.prefs.getString("alipay_merchant_status", "none")
                ?: "none",
            merchantName = paymentMethodPrefs.prefs.getString("alipay_merchant_name", "") ?: "",
            authorizeUrl = null,
            message = null
        )
        mutableState = MutableStateFlow(current)
        state = mutableState.asStateFlow()
    }

    /** 获取商户授权链接并写入界面状态。 */
    fun startAuthorization() {
        val current = mutableState.value
        if (current.loading) return
        // The message is cleared so an earlier error is not shown during the new attempt.
        mutableState.value = current.copy(loading = true, message = null)
        viewModelScope.launch {
            runCatching { alipayRepository.fetchAlipayAuthorizeUrl() }
                .onSuccess { url ->
                    mutableState.value = mutableState.value.copy(authorizeUrl = url, loading = false)
                }
                .onFailure { t ->
                    mutableState.value = mutableState.value.copy(
                        loading = false,
                        message = t.message ?: "获取商户授权链接失败"
                    )
                }
        }
    }

    /** 查询开通状态：保存到本地偏好并更新界面状态。 */
    fun refreshStatus() {
        val current = mutableState.value
        if (current.loading) return
        // Unlike startAuthorization, this keeps any earlier message; it is replaced only if this
        // query fails.
        mutableState.value = current.copy(loading = true)
        viewModelScope.launch {
            runCatching { alipayRepository.fetchAlipayMerchantStatus() }
                .onSuccess { info ->
                    paymentMethodPrefs.setAlipayMerchantStatus(info.status, info.merchantName)
                    mutableState.value = mutableState.value.copy(
                        loading = false,
                        status = info.status,
                        merchantName = info.merchantName
                    )
                }
                .onFailure { t ->
                    mutableState.value = mutableState.value.copy(
                        loading = false,
                        message = t.message ?: "查询开通状态失败"
                    )
                }
        }
    }

}
