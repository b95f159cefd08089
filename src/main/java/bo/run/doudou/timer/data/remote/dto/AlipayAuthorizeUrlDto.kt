/*
 * Wraps one authorizeUrl string, defaulted so callers may omit it.
 */
package bo.run.doudou.timer.data.remote.dto

data class AlipayAuthorizeUrlDto(
    val authorizeUrl: String = "",
)
