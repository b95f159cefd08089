/*
 * Four compile-time string constants naming the billing item keys.
 */
package bo.run.doudou.timer.data.remote.dto

/** 计费项 key 常量 */
object CreditPricingKeys {
    const val REVIEW = "review"
    const val DOUYIN_VERIFY = "douyin_verify"
    const val MEITUAN_VERIFY = "meituan_verify"
    const val PATTERN = "pattern"
}
