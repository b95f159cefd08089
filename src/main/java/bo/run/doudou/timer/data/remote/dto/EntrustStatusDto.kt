package bo.run.doudou.timer.data.remote.dto

/** 代扣签约状态 */
data class EntrustStatusDto(
    val enabled: Boolean = false,
    val signed: Boolean = false,
    val status: String = "none",
    val packageCode: String = "",
    val packageName: String = "",
    val seats: Int = 0,
    val amountCents: Long = 0,
    val nextChargeAt: String = "",
    val charged: Boolean = false,
    val failCount: Int = 0,
    val lastErrCode: String = "",
    val stopped: Boolean = false
)
