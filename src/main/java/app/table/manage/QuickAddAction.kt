/*
 * Builds numbered names from a prefix, skips names that already exist and stops at the plan's
 * enabled-table limit, then creates the planned tables in order and reports a summary.
 */
package app.table.manage

import bo.run.doudou.timer.domain.model.Table
import com.google.crypto.tink.shaded.protobuf.u0_2

internal suspend fun TableViewModel.quickAddAction(prefix: String, count: Int) {
    val subscription = subscriptionRepository.loadSubscription()
    val store = storeRepository.loadStore()
    val tables = tableRepository.getAllTables()
    val existingNames = tables.map(Table::name).toSet()
    var enabledCount = tables.count(Table::enabled)
    // With no subscription the limit is 0, so nothing is planned and the limit flag is set unless
    // every name is skipped.
    val maxCount = subscription?.maxTables ?: 0
    // A non-null result ends the action with that text as the message.
    val planError = u0_2.N(count, prefix)
    var plan = if (planError != null) {
        QuickAddPlan(emptyList(), 0, false, planError)
    } else {
        val available = existingNames.toMutableSet()
        var skipped = 0
        var limitReached = false
        val create = mutableListOf<String>()
        for (i in 1..count) {
            // Numbers are padded to two digits, so prefix "A" and i 3 give "A03".
            val name = prefix + i.toString().padStart(2, '0')
            if (name in available) {
                skipped += 1
                continue
            }
            // For example, "A" with count 3, "A02" already present, a limit of 3 and 1 enabled
            // table plans A01 and A03 and skips one.
            if (enabledCount >= maxCount) {
                limitReached = true
                break
            }
            create += name
            available += name
            enabledCount += 1
        }
        QuickAddPlan(create, skipped, limitReached, null)
    }
    if (plan.error != null) {
        mutableError.value = plan.error
        return
    }
    // New tables take sort orders after the existing ones, one per created name.
    var nextSort = tables.size
    for (name in plan.names) {
        nextSort += 1
        tableRepository.createTable(store.id, name, nextSort)
    }
    if (plan.names.isNotEmpty()) {
        logTableEditEvent("quickAdd")
    }
    val message = buildString {
        append("已生成 ${plan.names.size} 个桌台")
        if (plan.skipped > 0) {
            append("，跳过 ${plan.skipped} 个重名")
        }
        if (plan.limitReached) {
            append("，已达订阅上限")
        }
    }
    mutableError.value = message
}
