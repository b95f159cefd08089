/*
 * Carries a single URL string, which defaults to empty.
 */
package bo.run.doudou.timer.data.remote.dto

data class MeituanAuthLinkDto(
    val url: String = "",
)
