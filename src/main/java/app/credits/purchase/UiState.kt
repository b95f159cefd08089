package app.credits.purchase

import bo.run.doudou.timer.data.remote.dto.CreditProductDto

/**
 * 购买 Dialog 的 UI 状态。
 */
data class UiState(
    val loading: Boolean,
    val enabled: Boolean,
    val balance: Int?,
    val products: List<CreditProductDto>,
    val purchasing: Boolean,
    val purchasingProductId: String?,
)
