/*
 * Carries a certificate verification outcome, with id, success flag and message each defaulting to
 * zero, false or empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinVerifyResultDto(
    val certificateId: Long = 0,
    val success: Boolean = false,
    val message: String = ""
)
