package app.subscription

import app.payment.SignResult
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/** 等待签约结果码回达（跳过 null）。 */
internal suspend fun collectStatusFlow(): Int = SignResult.state.filterNotNull().first()
