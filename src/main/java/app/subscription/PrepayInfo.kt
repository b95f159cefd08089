package app.subscription

import bo.run.doudou.timer.data.remote.dto.WxPrepayParamsDto

/**
 * 下单结果：后端返回的订单号、套餐名与微信支付参数。
 */
data class PrepayInfo(
    val orderNo: String,
    val packageName: String,
    val params: WxPrepayParamsDto
)
