/*
 * Holds the settings screen's loading flag, status, merchant fields and optional message.
 */
package app.payment

data class WxpaySettingsUiState(
    val loading: Boolean,
    val status: String,
    val subMchId: String,
    val merchantName: String,
    val message: String?,
)
