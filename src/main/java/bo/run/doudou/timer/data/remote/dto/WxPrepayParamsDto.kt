/*
 * Holds prepay parameters as strings that default to empty; Gson reads and writes packageValue
 * under the JSON key package.
 */
package bo.run.doudou.timer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class WxPrepayParamsDto(
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    @SerializedName("package") val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = ""
)
