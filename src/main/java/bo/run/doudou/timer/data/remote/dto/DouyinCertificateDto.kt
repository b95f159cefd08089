/*
 * Holds one certificate's status, amounts in cents and start and expiry times, and derives the
 * settlement price from the paid and discount amounts.
 */
package bo.run.doudou.timer.data.remote.dto

data class DouyinCertificateDto(
    val certificateId: Long = 0L,
    val encryptedCode: String = "",
    val title: String = "",
    val status: Int = 0,
    // 买家实付（分）
    val payAmountCents: Long = 0L,
    // 平台/抖音侧优惠金额（分）；结算时需要加回，结算价 = 实付 + 优惠
    val platformDiscountCents: Long = 0L,
    // 原价（分）
    val originalAmountCents: Long = 0L,
    val startTime: Long = 0L,
    val expireTime: Long = 0L
) {
    // 结算价（分）= 实付 + 优惠
    val settlementCents: Long get() = payAmountCents + platformDiscountCents
}
