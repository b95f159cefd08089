/*
 * Immutable snapshot of the settings screen, which AlipaySettingsViewModel replaces through copy.
 */
package app.alipay

data class AlipaySettingsUiState(
    @JvmField val loading: Boolean,
    @JvmField val status: String,
    @JvmField val merchantName: String,
    @JvmField val authorizeUrl: String?,
    @JvmField val message: String?
)
