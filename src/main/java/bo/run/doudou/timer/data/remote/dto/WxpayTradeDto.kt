/*
 * Holds one WeChat Pay trade's status fields, with boolean getters that compare `state` against
 * the companion constants, so a blank or unknown state makes all four false.
 */
package bo.run.doudou.timer.data.remote.dto

/**
 * 微信支付交易状态。
 */
data class WxpayTradeDto(
    val id: String = "",
    val orderId: String = "",
    val state: String = "",        // paying / success / failed / reversed
    val totalFeeCents: Long = 0,
    val transactionId: String = "",
    val errCode: String = "",
    val errMessage: String = "",
    val paidAt: String? = null,
    val reversedAt: String? = null,
    val createdAt: String? = null,
) {
    /**
     * Each check is an exact, case-sensitive string match; `state` values differing only in case
     * or whitespace match none.
     */
    val isPaying: Boolean get() = state == STATE_PAYING
    val isSuccess: Boolean get() = state == STATE_SUCCESS
    val isFailed: Boolean get() = state == STATE_FAILED
    val isReversed: Boolean get() = state == STATE_REVERSED

    /**
     * The same values are used by the getters and by any code that builds or compares states.
     */
    companion object {
        const val STATE_PAYING = "paying"
        const val STATE_SUCCESS = "success"
        const val STATE_FAILED = "failed"
        const val STATE_REVERSED = "reversed"
    }
}
