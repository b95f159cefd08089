package bo.run.doudou.timer.data.remote.dto

/**
 * Every field has a default, so omitted fields become "", 0 or false, except that available
 * becomes true.
 */
data class MallPackageDto(
    val code: String = "",
    val name: String = "",
    val seats: Int = 0,
    val durationDays: Int = 0,
    val priceCents: Long = 0,
    val originalCents: Long = 0,
    val tag: String = "",
    val featured: Boolean = false,
    val oneShotPerStore: Boolean = false,
    val available: Boolean = true,
    val reason: String = "",
    /** WeChat plan id of this package; empty by default. */
    val wxPlanId: String = "",
    /** first-period charge in cents; 0 by default. */
    val firstPeriodPriceCents: Long = 0,
    val monthlyCredits: Int = 0,
)
