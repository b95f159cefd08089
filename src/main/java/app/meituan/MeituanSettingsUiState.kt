/*
 * Immutable snapshot of the authorization settings screen, replaced whole through copy on each
 * change.
 */
package app.meituan

data class MeituanSettingsUiState(
    val loading: Boolean,
    val status: String,
    val elysShopId: Long,
    val shopName: String,
    val authorizedAt: String?,
    val message: String?,
    val authLinkUrl: String?,
)
