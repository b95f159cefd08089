/*
 * Bundles phone, uuid, app version and sign; none has a default, so callers must supply all four.
 */
package bo.run.doudou.timer.data.remote.dto

data class SendCodeRequest(
    val phone: String,
    val uuid: String,
    val appVersion: String,
    val sign: String
)
