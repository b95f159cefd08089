package app.subscription

import bo.run.doudou.timer.data.remote.dto.MallPackageDto

/**
 * 订阅弹窗的界面状态。
 *
 * @param loading 是否正在加载套餐
 * @param enabled 是否可用
 * @param entrustEnabled 是否启用自动续费签约；为 true 时购买走签约流程
 * @param packages 可购套餐列表
 * @param purchasing 是否有正在进行的购买；进行中时不再发起新的购买
 * @param purchasingPackageCode 正在购买的套餐编码
 * @param blockedByIos 是否已通过 iOS App 订阅；为 true 时不发起购买，只提示在 iOS 设备管理
 */
data class BuyPackageUiState(
    val loading: Boolean,
    val enabled: Boolean,
    val entrustEnabled: Boolean,
    val packages: List<MallPackageDto>,
    val purchasing: Boolean,
    val purchasingPackageCode: String?,
    val blockedByIos: Boolean,
)
