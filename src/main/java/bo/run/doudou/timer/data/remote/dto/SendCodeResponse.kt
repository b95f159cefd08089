/*
 * Reply to a send-code call; mock defaults to false and resendInCd to 60 when omitted at
 * construction.
 */
package bo.run.doudou.timer.data.remote.dto

data class SendCodeResponse(
    val mock: Boolean = false,
    val resendInCd: Int = 60
)
