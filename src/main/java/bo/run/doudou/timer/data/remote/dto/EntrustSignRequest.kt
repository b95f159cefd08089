package bo.run.doudou.timer.data.remote.dto

/** 发起签约请求 */
data class EntrustSignRequest(
    val packageCode: String
)
