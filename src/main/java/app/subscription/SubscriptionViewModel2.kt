/*
 * Drives the membership purchase screen. Package loading fills a StateFlow, and one-shot toasts,
 * prepay dialogs, sign parameters and subscribed package names go out through shared flows.
 * Auto-renew first clears SignResult, requests sign parameters, hands them to the UI and waits up
 * to 300 s for a result code. It then polls the backend entrust status. Order polling handles paid
 * orders in the same way. Success and error paths both reset purchasing through _uiState.
 */
package app.subscription

import app.auth.EventRepository
import app.auth.SubscriptionRepository2
import app.payment.SignResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bo.run.doudou.timer.data.remote.dto.EntrustSignDto
import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 会员中心支付链路：套餐加载 + 委托签约（开通自动续费）。
 */
class SubscriptionViewModel2(
    val mallRepository: SubscriptionRepository2,
    private val eventRepository: EventRepository,
) : ViewModel() {

    /**
     * Starts in loading with entrust off, until loadMallPackages replaces these fields.
     */
    val _uiState = MutableStateFlow(
        BuyPackageUiState(
            loading = true,
            enabled = true,
            entrustEnabled = false,
            packages = emptyList(),
            purchasing = false,
            purchasingPackageCode = null,
            blockedByIos = false,
        )
    )
    val uiState: StateFlow<BuyPackageUiState> = _uiState.asStateFlow()

    /**
     * tryEmit never suspends here: with no collector the value is lost, and a second value while
     * one is still buffered is dropped.
     */
    val _toastChannel = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val toasts = _toastChannel.asSharedFlow()

    val _dialogChannel = MutableSharedFlow<WxPrepayParamsDto>(extraBufferCapacity = 1)
    val dialogs = _dialogChannel.asSharedFlow()

    /** 委托签约参数通道：开通自动续费时发射签约参数给界面 */
    private val _signChannel = MutableSharedFlow<EntrustSignDto>(extraBufferCapacity = 1)
    val signs = _signChannel.asSharedFlow()

    /** 扣款成功后发射套餐名 */
    private val _subscribedPackageChannel = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val subscribedPackages = _subscribedPackageChannel.asSharedFlow()

    fun loadMallPackages() {
        viewModelScope.launch {
            try {
                val resp = mallRepository.getSubscriptionPackages()
                // copy keeps purchasing and purchasingPackageCode, so a load finishing
                // mid-purchase does not clear them.
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    enabled = resp.wxpayEnabled,
                    entrustEnabled = resp.entrustEnabled,
                    packages = resp.items,
                    blockedByIos = resp.autoRenewChannel == "ios_iap",
                )
            } catch (e: Exception) {
                // On failure only loading is cleared, and enabled and packages keep their previous
                // values.
                _uiState.value = _uiState.value.copy(loading = false)
                _toastChannel.tryEmit(e.message ?: "加载套餐失败，请稍后重试")
            }
        }
    }

    /**
     * 会员中心"开通自动续费"主入口。
     *
     * 调 signEntrust 拿 [EntrustSignDto]，经签约参数通道推给界面，最多等待 300 秒签约结果码；
     * 结果码为 -2 视为用户取消，否则轮询后端委托状态。
     */
    fun subscribeAutoRenew(packageCode: String) {
        viewModelScope.launch {
            // Clears any earlier code first, so a stale result cannot end the wait below.
            SignResult.state.value = null
            val dto = try {
                mallRepository.signEntrust(packageCode)
            } catch (e: Exception) {
                showError(e.message ?: "开通自动续费失败")
                return@launch
            }
            logEvent("subscribe_start", packageCode)
            _signChannel.tryEmit(dto)
            // 300000 ms is 300 s. On timeout this yields null, which falls through to the
            // 12-attempt poll.
            val signErr = withTimeoutOrNull(300000L) { collectStatusFlow() }
            // Reset again so the next subscription starts from null.
            SignResult.state.value = null
            if (signErr != null && signErr == -2) {
                showError("已取消开通")
                return@launch
            }
            // 轮询窗口：signErr=-3 给短窗 5 次；其余（含超时）给长窗 12 次×1.5s≈18s。
            val pollAttempts = if (signErr == -3) 5 else 12
            // dto.packageName is the fallback name if the status response carries a blank one.
            pollEntrustStatus(dto.packageName, pollAttempts)
        }
    }

    /**
     * 按 [attempts] 次 × 1.5s 轮询后端委托状态，charged=true 视为开通成功：
     * 发射套餐名并关闭 loading。
     * 窗口耗尽 charged 仍为 false 时给轻提示：已签约走"首期扣款处理中"提示，否则提示未完成开通。
     */
    private suspend fun pollEntrustStatus(packageCode: String, attempts: Int): Unit {
        var signedButNotCharged = false
        for (i in 0 until attempts) {
            // A failed request counts as an attempt that saw nothing.
            val st = try { mallRepository.getEntrustStatus() } catch (e: Exception) { null }
            if (st != null && st.signed) {
                if (st.charged) {
                    logEvent("subscribe_success", st.packageCode)
                    val pkgForJump = st.packageName.takeIf { !it.isBlank() } ?: packageCode
                    _subscribedPackageChannel.tryEmit(pkgForJump)
                    _uiState.value = _uiState.value.copy(purchasing = false, purchasingPackageCode = null)
                    return
                }
                // Stays true even if later attempts fail, so the final message reflects any signed
                // sighting.
                signedButNotCharged = true
            }
            // The delay also runs after the last attempt, so 5 attempts take about 7.5 s before
            // the message.
            delay(1500)
        }
        // 窗口耗尽未 charged：轻提示，不阻塞
        showError(if (signedButNotCharged) "已开通自动续费，首期扣款处理中，稍后下拉刷新查看" else "未在微信完成开通，如已确认请稍后刷新查看")
    }

    /**
     * Returns true once the order is paid. It returns false early when a fetched status is neither
     * paid nor pending, or after 12 tries of about 1.5 s each.
     */
    suspend fun pollOrderStatus(orderNo: String, packageCode: String): Boolean {
        repeat(12) {
            val status = try { mallRepository.getSubscriptionOrder(orderNo) } catch (_: Exception) { null }
            if (status?.isPaid == true) {
                logEvent("subscribe_success", status.packageCode)
                // 优先用订单响应里的 packageName，为空时退化到入参
                val pkgForJump = status.packageName.takeIf { it.isNotBlank() } ?: packageCode
                _subscribedPackageChannel.tryEmit(pkgForJump)
                _uiState.value = _uiState.value.copy(purchasing = false, purchasingPackageCode = null)
                return true
            }
            // A null status from a failed request does not stop polling.
            if (status != null && !status.isPending) return false
            delay(1500)
        }
        return false
    }

    fun showError(message: String) {
        _uiState.value = _uiState.value.copy(purchasing = false, purchasingPackageCode = null)
        _toastChannel.tryEmit(message)
    }

    fun logEvent(eventType: String, packageCode: String) {
        // 开通委托代扣时走 wxpay_entrust 源，否则走 wxpay_app 源
        val source = if (_uiState.value.entrustEnabled) "wxpay_entrust" else "wxpay_app"
        eventRepository.track(
            mapOf(
                "source" to source,
                "packageCode" to packageCode,
                "isIntroOffer" to false,
            ),
            eventType
        )
    }
}
