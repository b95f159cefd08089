/*
 * Holds a subscription order's status; the JSON key "package" fills subscriptionPackage.
 */
package bo.run.doudou.timer.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SubscriptionOrderStatusDto(
    val orderNo: String = "",
    val status: String = "",
    val packageCode: String = "",
    val packageName: String = "",
    val amountCents: Long = 0L,
    @SerializedName("package") val subscriptionPackage: StorePackageDto? = null,
) {
    /**
     * Both "paid" and "activated" count as paid. Matching is exact, so other values are neither
     * paid nor pending.
     */
    val isPaid: Boolean
        get() = status == "paid" || status == "activated"

    val isPending: Boolean
        get() = status == "pending"
}
