/*
 * Version name, numeric code and download URL, all non-null and required.
 */
package bo.run.doudou.timer.data.remote.dto

data class AppVersionDto(
    val versionName: String,
    val versionCode: Int,
    val downloadUrl: String,
)
