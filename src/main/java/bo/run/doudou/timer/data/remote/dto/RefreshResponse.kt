/*
 * Only accessToken is required, and the expiry times and refresh token default to null.
 */
package bo.run.doudou.timer.data.remote.dto

data class RefreshResponse(
    val accessToken: String,
    val accessExpiresAt: String? = null,
    val refreshToken: String? = null,
    val refreshExpiresAt: String? = null,
)
