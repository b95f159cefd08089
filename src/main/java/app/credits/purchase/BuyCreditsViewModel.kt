/*
 * Holds the purchase dialog's state and runs purchases against the credit repository. uiStateFlow
 * carries loading, balance, products and the purchasing flag. Errors, prepay parameters and new
 * balances go out as one-off events on shared flows. A purchase creates a prepay order, emits its
 * parameters, waits for a code in the shared PayResult.state and then polls the order status, and
 * every path ends by clearing purchasing.
 */
package app.credits.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.auth.CreditRepository
import app.payment.PayResult
import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto

/**
 * 购买 Dialog 的 ViewModel。
 *
 * 职责：拉取商品配置与当前余额、发起预付单、轮询支付结果、写入 StateFlow。
 */
class BuyCreditsViewModel(
    private val repository: CreditRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(UiState(true, true, null, emptyList(), false, null))
    val uiStateFlow = uiState.asStateFlow()

    /**
     * These flows have no replay, so a value emitted while nothing collects is lost; the one-slot
     * buffer lets tryEmit pass a value on without suspending.
     */
    private val errorChannel = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorFlow = errorChannel.asSharedFlow()
    private val paymentChannel = MutableSharedFlow<WxPrepayParamsDto>(extraBufferCapacity = 1)
    val paymentFlow = paymentChannel.asSharedFlow()
    private val balanceChannel = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val balanceFlow = balanceChannel.asSharedFlow()

    /**
     * 拉取商品配置与当前余额（首次进入时调用）。
     */
    fun loadProducts() {
        uiState.value = uiState.value.copy(loading = true)
        viewModelScope.launch {
            try {
                val result = repository.getCreditProducts()
                // 余额单独拉取，失败不影响配置展示
                val balance = try {
                    repository.getReviewCreditBalance()
                } catch (e: Exception) {
                    null
                }
                uiState.value = uiState.value.copy(
                    loading = false,
                    enabled = result.enabled,
                    balance = balance,
                    products = result.products,
                )
            } catch (e: Exception) {
                // A failed load only clears loading and keeps the earlier enabled, balance and
                // products values.
                uiState.value = uiState.value.copy(loading = false)
                errorChannel.tryEmit(e.message ?: "加载失败，请稍后重试")
            }
        }
    }

    /**
     * 发起微信支付：预付单 → paymentFlow 通知 Dialog 拉起微信 → 等待微信支付结果 → 轮询确认 → 刷新余额。
     */
    fun purchaseProduct(productId: String) {
        // Taps during a running purchase are ignored until pollOrderStatus (on success) or
        // onPurchaseFailed clears purchasing.
        if (uiState.value.purchasing) return

        uiState.value = uiState.value.copy(purchasing = true, purchasingProductId = productId)
        viewModelScope.launch {
            // PayResult.state is shared, so any code left over from an earlier payment is cleared
            // before waiting and cleared again after reading.
            PayResult.state.value = null
            val prepay = try {
                repository.createCreditPrepay(productId)
            } catch (e: Exception) {
                onPurchaseFailed(e.message ?: "发起支付失败")
                return@launch
            }
            paymentChannel.tryEmit(prepay.params)

            // Waits up to 300,000 ms, which is 5 minutes, for the first non-null code, and gives
            // null on timeout.
            val err = withTimeoutOrNull(5 * 60_000L) {
                PayResult.state.filterNotNull().first()
            }
            PayResult.state.value = null

            when (err) {
                0 -> confirmPayment(prepay.orderId)
                -2 -> onPurchaseFailed("已取消支付")
                else -> {
                    // A timeout (null) or any code other than 0 and -2 still polls the order, and
                    // the failure message tells a timeout apart from an unfinished payment.
                    val paid = pollOrderStatus(prepay.orderId)
                    if (!paid) {
                        onPurchaseFailed(if (err == null) "支付超时" else "支付未完成")
                    }
                }
            }
        }
    }

    /**
     * 微信回调成功后轮询订单确认入账，未能确认时提示失败。
     */
    private suspend fun confirmPayment(orderId: String) {
        if (!pollOrderStatus(orderId)) {
            onPurchaseFailed("支付结果确认失败，如已扣款请稍后在额度页刷新")
        }
    }

    /**
     * 轮询订单状态直到成功/失败（每 1.5 秒一次，最多 12 次；查询出错时继续重试）。
     * @return 是否已入账
     */
    private suspend fun pollOrderStatus(orderId: String): Boolean {
        // Makes up to 12 checks with a 1.5 s pause after each undecided one, so it gives up after
        // about 18 s; a failed query counts as undecided.
        repeat(12) {
            val status = try {
                repository.getCreditOrderStatus(orderId)
            } catch (e: Exception) {
                null
            }
            if (status != null) {
                if (status.isSuccess()) {
                    balanceChannel.tryEmit(status.balance)
                    uiState.value = uiState.value.copy(
                        balance = status.balance,
                        purchasing = false,
                        purchasingProductId = null,
                    )
                    return true
                }
                // A status that is neither successful nor paying ends polling at once with false.
                if (!status.isPaying()) return false
            }
            delay(1500L)
        }
        return false
    }

    private fun onPurchaseFailed(message: String) {
        uiState.value = uiState.value.copy(purchasing = false, purchasingProductId = null)
        errorChannel.tryEmit(message)
    }
}
