/*
 * Prepare response pairing a verify token with a certificate list, both defaulting to empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyPrepareDto(
    val verifyToken: String = "",
    val certificates: List<DouyinCertificateDto> = emptyList()
)
