/*
 * Immutable snapshot of the authorization settings screen, replaced by copy on each change.
 */
package app.douyin.state

data class DouyinSettingsUiState(
    val loading: Boolean,
    val status: String,
    val poiId: String,
    val shopName: String,
    val authorizedAt: String?,
    val message: String?,
    val authLinkUrl: String?,
)
