/*
 * Classifies order lines as timing or overtime adjustments by the prefix of their name, then uses
 * that kind to sort lines for display and to build their labels. kind feeds isAdjustment,
 * displayRank, detail and displayName, so renaming a line changes how it is grouped and shown.
 */
package bo.run.doudou.timer.domain.model

/**
 * 调整行（计时金额调整、超时计费调整）的判定与展示规则。
 */
object OrderAdjustmentItem {
    const val TIMING_NAME = "计时金额调整"
    const val OVERTIME_NAME = "超时计费调整"
    const val OVERTIME_CHARGE_NAME = "超时计费"

    /**
     * Matching is by prefix, so 计时金额调整（说明） still counts as timing. The plain 超时计费 charge line is
     * shorter than the overtime prefix, so it yields null.
     */
    fun kindOfName(name: String): OrderAdjustmentKind? = when {
        name.startsWith(TIMING_NAME) -> OrderAdjustmentKind.TIMING
        name.startsWith(OVERTIME_NAME) -> OrderAdjustmentKind.OVERTIME
        else -> null
    }

    fun kind(item: OrderItem): OrderAdjustmentKind? = kindOfName(item.name)

    fun isAdjustment(item: OrderItem): Boolean = kind(item) != null

    /** 展示序：计费行在前，其后依次为计时调整、超时计费、超时调整，其余行最后；同序的行保持原顺序。 */
    private fun displayRank(item: OrderItem): Int = when {
        item.type.isBilling -> 0
        kind(item) == OrderAdjustmentKind.TIMING -> 1
        item.name == OVERTIME_CHARGE_NAME -> 2
        kind(item) == OrderAdjustmentKind.OVERTIME -> 3
        else -> 4
    }

    /**
     * Each item is paired with its input index as a tie-break, so lines of equal rank keep their
     * order. For example, ranks [4,0,4] come out as indexes 1, 0, 2.
     */
    fun displayOrdered(items: List<OrderItem>): List<OrderItem> = items
        .withIndex()
        .sortedWith(compareBy({ displayRank(it.value) }, { it.index }))
        .map { it.value }

    fun detail(item: OrderItem): String? {
        val kind = kind(item) ?: return null
        val prefix = if (kind == OrderAdjustmentKind.TIMING) TIMING_NAME else OVERTIME_NAME
        val rest = item.name.removePrefix(prefix).trim()
        // The remainder only counts when it is wrapped in full-width brackets. For example,
        // 超时计费调整（30分钟） gives 30分钟, while a bare suffix or an empty （） gives null.
        return if (rest.startsWith("（") && rest.endsWith("）")) {
            rest.dropLast(1).drop(1).trim().takeIf(String::isNotBlank)
        } else {
            null
        }
    }

    /** 列表中展示的行名，调整行以“- 调整：”开头。 */
    fun displayName(item: OrderItem): String = when (kind(item)) {
        OrderAdjustmentKind.TIMING -> "- 调整：${detail(item) ?: "计时金额"}"
        // Overtime labels always show the charge name, with the detail added after a space when
        // one exists.
        OrderAdjustmentKind.OVERTIME -> detail(item)
            ?.let { "- 调整：$OVERTIME_CHARGE_NAME $it" }
            ?: "- 调整：$OVERTIME_CHARGE_NAME"
        null -> "- ${item.name}"
    }
}
