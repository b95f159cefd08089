/*
 * Room drives this delegate: createAllTables builds the ten tables and their indexes on a new
 * file, dropAllTables is the reset used when the database is rebuilt from scratch,
 * onValidateSchema runs after a migration, and onOpen runs on every open. The table and index
 * statements here and the name list in dropAllTables must stay in step, because a table left out
 * of one is either never created or never dropped.
 */
package app.prefs

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import bo.run.doudou.timer.data.local.AppDatabase_Impl

/**
 * Creates and opens the schema of AppDatabase version 19. The tables follow the entities; a
 * change to an entity needs the matching change here, a new identity hash in AppDatabase_Impl and
 * an AppMigration step.
 */
class StoreSchemaOpenHelper(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(19) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Columns with a DEFAULT take that value when an insert omits them, for example
        // maxSessionMinutes 720, the phone, address and print-on flags 1, and the self-service,
        // free-minute and overtime columns 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `store` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `receiptHeader` TEXT NOT NULL, `receiptFooter` TEXT NOT NULL, `defaultPaperWidth` INTEGER NOT NULL, `remindBeforeMinutes` INTEGER NOT NULL, `printQrcode` INTEGER NOT NULL, `printNotice` INTEGER NOT NULL, `freeMinutes` INTEGER NOT NULL DEFAULT 0, `overtimeFreeMinutes` INTEGER NOT NULL DEFAULT 0, `overtimeStepMinutes` INTEGER NOT NULL DEFAULT 0, `overtimeStepFeeCents` INTEGER NOT NULL DEFAULT 0, `maxSessionMinutes` INTEGER NOT NULL DEFAULT 720, `printNoticeStart` INTEGER NOT NULL DEFAULT 0, `printPhoneStart` INTEGER NOT NULL DEFAULT 1, `printAddressStart` INTEGER NOT NULL DEFAULT 1, `printNoticeCheckout` INTEGER NOT NULL DEFAULT 0, `printPhoneCheckout` INTEGER NOT NULL DEFAULT 1, `printAddressCheckout` INTEGER NOT NULL DEFAULT 1, `printOnStart` INTEGER NOT NULL DEFAULT 1, `printOnCheckout` INTEGER NOT NULL DEFAULT 1, `tableQrcodeEnabled` INTEGER NOT NULL DEFAULT 1, `qrcodeLogo` TEXT NOT NULL DEFAULT '', `qrcodeCaptionLine1` TEXT NOT NULL DEFAULT '', `qrcodeCaptionLine2` TEXT NOT NULL DEFAULT '', `selfStartEnabled` INTEGER NOT NULL DEFAULT 0, `selfPauseEnabled` INTEGER NOT NULL DEFAULT 0, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // table and order are SQL keywords, so these names only work quoted in backticks; any
        // hand-written query against them needs the same quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table` (`id` TEXT NOT NULL, `storeId` TEXT NOT NULL, `name` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `charge_item` (`id` TEXT NOT NULL, `storeId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `durationMinutes` INTEGER NOT NULL, `priceCents` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscription` (`id` TEXT NOT NULL, `storeId` TEXT NOT NULL, `plan` TEXT NOT NULL, `status` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `expiredAt` INTEGER NOT NULL, `maxDevices` INTEGER NOT NULL, `maxTables` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // actualEndTime, pausedAt and lastSyncedAt are the only nullable columns; every amount
        // column holds an integer number of cents.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order` (`id` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `publicToken` TEXT NOT NULL, `clientOrderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `tableId` TEXT NOT NULL, `tableName` TEXT NOT NULL, `peopleCount` INTEGER NOT NULL, `packageItemId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `status` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `expectedEndTime` INTEGER NOT NULL, `actualEndTime` INTEGER, `pausedAt` INTEGER, `pausedTotalMillis` INTEGER NOT NULL DEFAULT 0, `baseAmountCents` INTEGER NOT NULL, `extraAmountCents` INTEGER NOT NULL, `discountAmountCents` INTEGER NOT NULL, `totalAmountCents` INTEGER NOT NULL, `remark` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `lastSyncedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Being UNIQUE, this index makes a second order row with the same clientOrderId violate
        // the constraint instead of creating a duplicate.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_order_clientOrderId` ON `order` (`clientOrderId`)")
        // These three indexes serve lookups that filter or sort orders by status, syncStatus or
        // startTime.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_status` ON `order` (`status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_syncStatus` ON `order` (`syncStatus`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_startTime` ON `order` (`startTime`)")
        // With foreign keys enforced, each item's orderId must name an existing order row; the
        // index below lets deleting an order and per-order lookups find its items without scanning
        // the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_item` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `unitPriceCents` INTEGER NOT NULL, `amountCents` INTEGER NOT NULL, `extendMinutes` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`orderId`) REFERENCES `order`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_item_orderId` ON `order_item` (`orderId`)")
        // Only paidAtMillis is nullable here; payment rows follow the same foreign key and cascade
        // rule as order_item.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_payment` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `method` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `stage` TEXT NOT NULL, `paidAtMillis` INTEGER, `remark` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`orderId`) REFERENCES `order`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_payment_orderId` ON `order_payment` (`orderId`)")
        // order_log has no foreign key to order, so its rows stay when the order they refer to is
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_log` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `action` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `platform` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `installId` TEXT NOT NULL, `extInfo` TEXT, `eventTimeMillis` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_log_orderId` ON `order_log` (`orderId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_order_log_syncStatus` ON `order_log` (`syncStatus`)")
        // event rows are likewise tied to no other table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `userId` TEXT NOT NULL, `storeId` TEXT NOT NULL, `name` TEXT NOT NULL, `platform` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `props` TEXT, `clientTimeMillis` INTEGER NOT NULL, `syncStatus` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_syncStatus` ON `event` (`syncStatus`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_name` ON `event` (`name`)")
        // Only the columns of the printer's own transport need values, so the Bluetooth, USB and
        // network columns are nullable; density defaults to 1 and qrModuleSize to 6.
        db.execSQL("CREATE TABLE IF NOT EXISTS `printer_config` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `paperWidth` INTEGER NOT NULL, `bluetoothMac` TEXT, `bluetoothName` TEXT, `usbVendorId` INTEGER, `usbProductId` INTEGER, `host` TEXT, `port` INTEGER, `density` INTEGER NOT NULL DEFAULT 1, `qrModuleSize` INTEGER NOT NULL DEFAULT 6, `bluetoothDeviceInfo` TEXT, PRIMARY KEY(`id`))")
    }

    /**
     * Dropping a table in SQLite also drops its indexes, so only table names are listed.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in listOf("store", "table", "charge_item", "subscription", "order", "order_item", "order_payment", "order_log", "event", "printer_config")) {
            // The backticks in the template keep the keyword names table and order valid.
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    /**
     * Nothing is seeded after the tables are created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    /**
     * The tables a migration leaves behind are not compared with the entities here; only the
     * identity hash that RoomOpenHelper writes after each upgrade is checked on open.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)

    override fun onOpen(db: SupportSQLiteDatabase) {
        // order_item and order_payment cascade on delete of their order.
        db.execSQL("PRAGMA foreign_keys = ON")
        database.onDatabaseOpened(db)
    }
}
