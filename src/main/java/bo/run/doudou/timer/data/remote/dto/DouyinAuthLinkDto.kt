/*
 * Carries one url string for an authorization link, empty by default.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinAuthLinkDto(
    val url: String = ""
)
