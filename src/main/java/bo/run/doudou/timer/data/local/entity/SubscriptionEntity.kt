/*
 * Room row holding one cached subscription snapshot: plan, status, validity window, device and
 * table limits, and when it was cached; callers share one fixed primary key so lookups can target
 * that key.
 */
package bo.run.doudou.timer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SubscriptionStatus

/**
 * 本地唯一订阅快照。
 *
 * 一条记录,主键固定为 "local_subscription"。
 */
@Entity(tableName = "subscription")
data class SubscriptionEntity(
    @PrimaryKey
    val id: String,             // 固定 = SINGLETON_ID
    val storeId: String,
    val plan: SubscriptionPlan,
    val status: SubscriptionStatus,
    val startedAt: Long,
    val expiredAt: Long,
    val maxDevices: Int,
    val maxTables: Int,
    val cachedAt: Long,         // 本地快照时间
) {
    companion object {
        /**
         * As a const, it is a compile-time constant and can be used inside annotation arguments
         * such as Room query strings.
         */
        const val SINGLETON_ID = "local_subscription"
    }
}
