/*
 * Declares the Room database: ten entity tables, schema version 19 and the converter Room applies
 * to column types. It also declares abstract DAO getters, which AppDatabase_Impl implements, and
 * short-named wrappers that forward to them. The companion holds a shared instance slot, the
 * database provider and one migration object for each version step from 1 to 19.
 */
package bo.run.doudou.timer.data.local

import app.chargeitem.ChargeItemTypeConverter
import app.prefs.AppMigration
import app.prefs.DatabaseProvider
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import bo.run.doudou.timer.data.local.dao.ChargeItemDao
import bo.run.doudou.timer.data.local.dao.EventDao
import bo.run.doudou.timer.data.local.dao.OrderDao
import bo.run.doudou.timer.data.local.dao.OrderLogDao
import bo.run.doudou.timer.data.local.dao.PrinterConfigDao
import bo.run.doudou.timer.data.local.dao.StoreDao
import bo.run.doudou.timer.data.local.dao.SubscriptionDao
import bo.run.doudou.timer.data.local.dao.TableDao
import bo.run.doudou.timer.data.local.entity.ChargeItemEntity
import bo.run.doudou.timer.data.local.entity.EventEntity
import bo.run.doudou.timer.data.local.entity.OrderEntity
import bo.run.doudou.timer.data.local.entity.OrderItemEntity
import bo.run.doudou.timer.data.local.entity.OrderLogEntity
import bo.run.doudou.timer.data.local.entity.OrderPaymentEntity
import bo.run.doudou.timer.data.local.entity.PrinterConfigEntity
import bo.run.doudou.timer.data.local.entity.StoreEntity
import bo.run.doudou.timer.data.local.entity.SubscriptionEntity
import bo.run.doudou.timer.data.local.entity.TableEntity

/**
 * Any change to an entity's columns needs this version raised and a migration for the new step.
 * Without that, Room rejects the existing database file when it checks the schema on open.
 */
@Database(
    entities = [
        StoreEntity::class,
        TableEntity::class,
        ChargeItemEntity::class,
        SubscriptionEntity::class,
        OrderEntity::class,
        OrderItemEntity::class,
        OrderPaymentEntity::class,
        OrderLogEntity::class,
        EventEntity::class,
        PrinterConfigEntity::class
    ],
    version = 19,
    exportSchema = true
)
/**
 * The converter is registered at database level, so every DAO and entity can use
 * ChargeItemTypeConverter's conversions.
 */
@TypeConverters(ChargeItemTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getStoreDao(): StoreDao
    abstract fun getTableDao(): TableDao
    abstract fun getChargeItemDao(): ChargeItemDao
    abstract fun getSubscriptionDao(): SubscriptionDao
    abstract fun getOrderDao(): OrderDao
    abstract fun getOrderLogDao(): OrderLogDao
    abstract fun getEventDao(): EventDao
    abstract fun getPrinterConfigDao(): PrinterConfigDao

    // Callers ask for the DAOs by these names.
    fun storeDao(): StoreDao = getStoreDao()
    fun tableDao(): TableDao = getTableDao()
    fun chargeItemDao(): ChargeItemDao = getChargeItemDao()
    fun subscriptionDao(): SubscriptionDao = getSubscriptionDao()
    fun orderDao(): OrderDao = getOrderDao()
    fun orderLogDao(): OrderLogDao = getOrderLogDao()
    fun eventDao(): EventDao = getEventDao()
    fun printerConfigDao(): PrinterConfigDao = getPrinterConfigDao()

    companion object {
        // The slot starts empty. @Volatile makes a write to it visible to every thread that reads
        // it afterwards.
        @Volatile var instance: AppDatabase? = null

        val databaseProvider = DatabaseProvider

        // 逐版本的数据库迁移
        val migration1To2 = AppMigration(1, 2, 9)
        val migration2To3 = AppMigration(2, 3, 10)
        val migration3To4 = AppMigration(3, 4, 11)
        val migration4To5 = AppMigration(4, 5, 12)
        val migration5To6 = AppMigration(5, 6, 13)
        val migration6To7 = AppMigration(6, 7, 14)
        val migration7To8 = AppMigration(7, 8, 15)
        val migration8To9 = AppMigration(8, 9, 16)
        val migration9To10 = AppMigration(9, 10, 17)
        val migration10To11 = AppMigration(10, 11, 0)
        val migration11To12 = AppMigration(11, 12, 1)
        val migration12To13 = AppMigration(12, 13, 2)
        val migration13To14 = AppMigration(13, 14, 3)
        val migration14To15 = AppMigration(14, 15, 4)
        val migration15To16 = AppMigration(15, 16, 5)
        val migration16To17 = AppMigration(16, 17, 6)
        val migration17To18 = AppMigration(17, 18, 7)
        // The last step must end at the version declared in @Database. A later schema change adds
        // a 19-to-20 object after this one.
        val migration18To19 = AppMigration(18, 19, 8)
    }
}
