package bo.run.doudou.timer.domain.model

/**
 * 计费项类型枚举。
 *
 * - 计费类：[TIMED_PACKAGE]、[OPEN_TIMER]
 * - 普通计费类：[COMMON_FEE]
 *
 * 旧值 `free_service` / `extra_fee` 在 [fromApi] 中映射为 [COMMON_FEE]。
 */
enum class ChargeItemType(val apiValue: String) {
    TIMED_PACKAGE("timed_package"),
    OPEN_TIMER("open_timer"),
    COMMON_FEE("common_fee");

    /** 仅 timed_package / open_timer 视为计费类 */
    val isBilling: Boolean
        get() = this == TIMED_PACKAGE || this == OPEN_TIMER

    companion object {
        /** 计费类集合 */
        val billingTypes: Set<ChargeItemType> = setOf(TIMED_PACKAGE, OPEN_TIMER)

        /**
         * Never throws: null, unknown strings and legacy values all fall back to COMMON_FEE, so
         * they never count as billing types.
         */
        fun fromApi(value: String?): ChargeItemType = when (value) {
            // 旧值统一解析为 COMMON_FEE
            "free_service", "extra_fee" -> COMMON_FEE
            else -> entries.find { it.apiValue == value } ?: COMMON_FEE
        }
    }
}
