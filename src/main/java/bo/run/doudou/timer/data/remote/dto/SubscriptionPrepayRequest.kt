package bo.run.doudou.timer.data.remote.dto

/**
 * Unlike the response DTOs, packageCode has no default, so it must always be supplied.
 */
data class SubscriptionPrepayRequest(
    val packageCode: String,
)
