package bo.run.doudou.timer.data.remote.dto

/** 拉起签约所需参数 */
data class EntrustSignDto(
    val contractCode: String = "",
    val packageCode: String = "",
    val packageName: String = "",
    val amountCents: Long = 0,
    val renewAmountCents: Long = 0,
    val preEntrustWebId: String = "",
    val miniProgramUsername: String = "",
    val miniProgramPath: String = ""
)
