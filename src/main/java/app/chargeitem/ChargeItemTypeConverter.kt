/*
 * Turns enum names that Room read from text columns back into ChargeItemType, SubscriptionPlan,
 * OrderStatus and SyncStatus values through each enum's valueOf; the companion functions are
 * @JvmStatic so Java code can call them without an instance.
 */
package app.chargeitem

import androidx.room.TypeConverter
import bo.run.doudou.timer.domain.model.ChargeItemType
import bo.run.doudou.timer.domain.model.OrderStatus
import bo.run.doudou.timer.domain.model.SubscriptionPlan
import bo.run.doudou.timer.domain.model.SyncStatus

/**
 * Room 类型转换：库里的枚举列按枚举名存储（写入见各 insert/update adapter），读出时按名还原。
 */
class ChargeItemTypeConverter {
    /**
     * valueOf matches the exact, case-sensitive name, so a stored name that no constant has throws
     * IllegalArgumentException while the row is read.
     */
    @TypeConverter
    fun toChargeItemType(value: String): ChargeItemType = fromString(value)

    @TypeConverter
    fun toSubscriptionPlan(value: String): SubscriptionPlan = SubscriptionPlan.valueOf(value)

    companion object {
        @JvmStatic
        fun fromString(value: String): ChargeItemType = ChargeItemType.valueOf(value)

        @JvmStatic
        fun toOrderStatus(value: String): OrderStatus = OrderStatus.valueOf(value)

        @JvmStatic
        fun toSyncStatus(value: String): SyncStatus = SyncStatus.valueOf(value)
    }
}
