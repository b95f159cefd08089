package validation

import bo.run.doudou.timer.domain.model.ChargeItemType

/** Why a charge item name can't be saved, or null when it can. */
fun formatCustomName(name: String): String? = validateName(name)

/** Billing types need a positive duration in minutes; other types have none. */
fun formatByType(type: ChargeItemType, minutes: Int): String? =
    if (type.isBilling && minutes <= 0) "请输入有效的时长（分钟）" else null

/** The price in yuan must be a number and not negative; NaN stands for unreadable input. */
fun formatByPrice(priceYuan: Double): String? = when {
    priceYuan.isNaN() -> "请输入有效的金额"
    priceYuan < 0 -> "金额不能为负数"
    else -> null
}

/** Why a table name can't be saved, or null when it can. */
fun validateTableName(name: String): String? = validateName(name)
