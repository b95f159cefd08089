package app.douyin.state

/**
 * Immutable snapshot of the verification screen: current step, in-flight flags, verify token,
 * chosen certificates, error text and confirmed results.
 */
data class DouyinVerifyUiState(
    val step: Dispatcher,
    val preparing: Boolean,
    val confirming: Boolean,
    val verifyToken: String?,
    val certificates: List<DouyinCertificateSelection>,
    val error: String?,
    val scanRetryRequired: Boolean,
    val confirmedAmountCents: Long,
    val confirmedVoucherName: String,
    val confirmedVoucherCount: Int,
    val completionMessage: String
)
