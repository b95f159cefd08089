/*
 * Writes one of three entity kinds into SQLite through Room's insertion adapter, and the integer
 * mProviderAuthority picks the target table: 0 for charge_item, 1 for printer_config, anything
 * else for subscription. createQuery supplies the SQL, and bind fills its placeholders from one
 * entity. Room calls createQuery when it prepares the statement and then calls bind once for each
 * entity before executing it. The value passed to bind must be the entity class that matches the
 * selector, because each branch casts it unchecked and a mismatch throws ClassCastException.
 */
package app.db.tasks

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import bo.run.doudou.timer.data.local.AppDatabase
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.domain.model.SubscriptionPlan

/**
 * mProviderAuthority is a val fixed at construction, so createQuery and bind always agree on the
 * same table for the whole life of one adapter.
 */
class MultiEntityInsertAdapter(
    val Id: Any,
    ProviderAuthority: AppDatabase,
    val mProviderAuthority: Int,
) : EntityInsertionAdapter<Any>(ProviderAuthority) {

    /**
     * INSERT OR REPLACE turns each write into an upsert. When a row already holds the same primary
     * key or unique value, SQLite deletes that row and inserts the new one, so every column comes
     * from the entity. The column order in each string fixes the 1-based indices that bind must
     * use.
     */
    public override fun createQuery(): String {
        return when(mProviderAuthority){
            0-> "INSERT OR REPLACE INTO `charge_item` (`id`,`storeId`,`name`,`type`,`durationMinutes`,`priceCents`,`enabled`,`sortOrder`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
            1-> "INSERT OR REPLACE INTO `printer_config` (`id`,`type`,`paperWidth`,`bluetoothMac`,`bluetoothName`,`usbVendorId`,`usbProductId`,`host`,`port`,`density`,`qrModuleSize`,`bluetoothDeviceInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `subscription` (`id`,`storeId`,`plan`,`status`,`startedAt`,`expiredAt`,`maxDevices`,`maxTables`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
        }
    }

    // 将参数绑定到 SQL 语句
    public override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when(mProviderAuthority){
            0 -> {
                // Placeholders are 1-based and follow the charge_item column list exactly. Index 4
                // is type, stored as its enum constant name, and index 7 is enabled.
                val item = value as ChargeItemEntity
                statement.bindString(1, item.id)
                statement.bindString(2, item.storeId)
                statement.bindString(3, item.name)
                val tmpType: String = item.type.name
                statement.bindString(4, tmpType)
                statement.bindLong(5, item.durationMinutes.toLong())
                statement.bindLong(6, item.priceCents)
                // SQLite has no boolean type, so enabled is stored as an integer: true binds 1 and
                // false binds 0.
                val tmpEnabled: Int = if (item.enabled) 1 else 0
                statement.bindLong(7, tmpEnabled.toLong())
                statement.bindLong(8, item.sortOrder.toLong())
                statement.bindLong(9, item.updatedAt)
            }
            1-> {
                val onCallBack = value as PrinterConfigEntity
                statement.bindString(
                    1,
                    onCallBack.id
                )
                val tmpType: String = onCallBack.type.name
                statement.bindString(
                    2,
                    tmpType
                )
                statement.bindLong(
                    3,
                    onCallBack.paperWidth.toLong()
                )
                // The nullable printer columns bluetoothMac, bluetoothName, usbVendorId,
                // usbProductId, host, port and bluetoothDeviceInfo bind SQL NULL when absent
                // rather than being skipped. That way all 12 placeholders are filled on every
                // call.
                if (onCallBack.bluetoothMac == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, onCallBack.bluetoothMac)
                }
                if (onCallBack.bluetoothName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, onCallBack.bluetoothName)
                }
                // The USB ids and the port are widened to Long because bindLong is the statement's
                // only integer binder. A vendor id of 1234 is stored as the integer 1234.
                if (onCallBack.usbVendorId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(
                        6,
                        onCallBack.usbVendorId!!.toLong()
                    )
                }
                if (onCallBack.usbProductId == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, onCallBack.usbProductId!!.toLong())
                }
                if (onCallBack.host == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, onCallBack.host)
                }
                if (onCallBack.port == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, onCallBack.port!!.toLong())
                }
                statement.bindLong(
                    10,
                    onCallBack.density.toLong()
                )
                statement.bindLong(
                    11,
                    onCallBack.qrModuleSize.toLong()
                )
                if (onCallBack.bluetoothDeviceInfo == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(
                        12,
                        onCallBack.bluetoothDeviceInfo
                    )
                }
            }
            else -> {
                val subscublic = value as SubscriptionEntity
                statement.bindString(
                    1,
                    subscublic.id
                )
                statement.bindString(
                    2,
                    subscublic.storeId
                )
                val plan = subscublic.plan
                // The BASIC plan is written as the text "STORE", and every other plan is written
                // under its own constant name. Whatever reads this column therefore sees "STORE"
                // for BASIC rows.
                val typeplan =
                    if (plan == SubscriptionPlan.BASIC) "STORE" else plan.name
                statement.bindString(
                    3,
                    typeplan
                )
                // status is stored by enum name. Renaming a constant changes what new writes
                // contain, while existing rows keep the former text.
                val typeStatus =
                    subscublic.status.name
                statement.bindString(
                    4,
                    typeStatus
                )
                // The timestamps startedAt, expiredAt and cachedAt are bound as raw Long values
                // with no conversion.
                statement.bindLong(
                    5,
                    subscublic.startedAt
                )
                statement.bindLong(6, subscublic.expiredAt)
                statement.bindLong(
                    7,
                    subscublic.maxDevices.toLong()
                )
                statement.bindLong(
                    8,
                    subscublic.maxTables.toLong()
                )
                statement.bindLong(9, subscublic.cachedAt)
            }
        }
    }
}
