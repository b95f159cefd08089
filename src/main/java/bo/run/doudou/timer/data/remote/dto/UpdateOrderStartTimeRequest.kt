package bo.run.doudou.timer.data.remote.dto

/** 修改订单开台时间请求 */
data class UpdateOrderStartTimeRequest(val startTime: String)
